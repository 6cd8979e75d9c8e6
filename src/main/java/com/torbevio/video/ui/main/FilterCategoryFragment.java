/*
 * Lets the user pick type, area, year and sort filters from four grids, then loads matching videos
 * page by page into a pull-to-refresh grid. onResume fetches the filter lists once through
 * RequestManager; the typelist reply fills three lists, builds the fixed sort list and binds the
 * adapters. The tap listeners write the chosen ids into mType, area, year and orderBy, and the
 * confirm button summarises them in selectedText and starts a fresh paged query. One callback
 * serves both requests, told apart by request code, and page carries the refresh and next-page
 * state between loadVideos and the video reply.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoFilter;
import com.torbevio.video.ui.adapter.FilterAdapter;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FilterCategoryFragment extends Fragment implements View.OnClickListener, RequestCallback{

	private MyGridView typeGridView;
	private MyGridView areaGridView;
	private MyGridView yearGridView;
	private MyGridView sortGridView;
	private Button confirmButton;
	private Button reelectButton;
	private PullToRefreshGridView resultGridView;
	private TextView selectedText;
	private RelativeLayout selectLayout;
	private LinearLayout confirmLayout;
	private ScrollView filterScrollView;
	
	Activity mActivity;
	private RequestManager mAsyncHttpControl;
	VideoCategoryAdapter videoAdapter;
	private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
	/**
	 * Request ids passed to send and handed back in every callback, so the shared callbacks can
	 * tell a video page from the filter lists.
	 */
	private final int videoRequestCode = 0;
	private final int typeRequestCode = 1;
	/**
	 * Selected index per grid, written by the tap listeners and passed to each new FilterAdapter
	 * so the highlight survives a rebind.
	 */
	int typePosition, areaPosition, yearPosition, sortPosition;
	Page page = new Page();
	
	public String videoType = "";
	private int pageCount = 18;
	/**
	 * Filter values put into the video request JSON; orderBy starts at 1 to match the first sort
	 * entry and the default sortName.
	 */
	int mType = 0;
	int area = 0;
	int year = 0;
	int orderBy = 1;

	List<VideoFilter> typeList = new ArrayList<VideoFilter>();
	List<VideoFilter> areaList = new ArrayList<VideoFilter>();
	List<VideoFilter> yearList = new ArrayList<VideoFilter>();
	List<VideoFilter> sortList = new ArrayList<VideoFilter>();
	
	FilterAdapter typeAdapter, areaAdapter, yearAdapter, sortAdapter;

	String typeName = "", areaName = "", yearName = "", sortName = "最热";
	private StringBuffer selectedBuffer;
	
	/**
	 * Only a failed video request ends the progress dialog and the pull indicator; a failed
	 * typelist request leaves typeList empty, so the next onResume or reselect tap asks again.
	 */
	@Override
	public void onRequestFailure(int requestId, int statusCode, Header[] headers, String response) {
		if(requestId == videoRequestCode) {
			ProgressDialog.cancle(false);
			resultGridView.onRefreshComplete();
		}
	}

	@Override
	public void onRequestProgress(int requestId, int bytesWritten, int totalSize) {
	}

	@Override
	public void onRequestStart(int requestId) {
	}

	@Override
	public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String response) {
		// Only a 200 status updates the results. Any other code only ends the loading indicators.
		if(requestId == videoRequestCode) {
			ProgressDialog.cancle(false);
			resultGridView.onRefreshComplete();
		}
		switch(statusCode) {
		case HttpURLConnection.HTTP_OK:
			if(requestId == videoRequestCode) {
				// The field tracks the adapter's full list of loaded pages. onResume also checks it
				// to decide whether results are on screen.
				List<VideoDetail> items = JsonUtils.parseArray(JsonUtils.getString(response, "items"), VideoDetail.class);
				if(items != null && !items.isEmpty()) {
					// page.nextValid runs only when items arrived; an empty reply marks
					// hasNextPage false below instead.
					page.nextValid();
					if (videoAdapter == null) {
						page.setRefresh(false);
						resultGridView.setVisibility(View.VISIBLE);
						videoAdapter = new VideoCategoryAdapter(mActivity, items);
						resultGridView.setAdapter(videoAdapter);
					} else {
						// A refresh replaces the list, and a load-more appends to the adapter's
						// own list. Example: a first page of 18 and then a second page of 18 leave
						// 36 items.
						if(!page.isRefresh()) {
							videoAdapter.getVideoDetailList().addAll(items);
						} else {
							page.setRefresh(false);
							videoAdapter.setVideoDetailList(items);
						}
						videoAdapter.notifyDataSetChanged();
					}
					videoDetailList = videoAdapter.getVideoDetailList();
				} else {
					// An empty reply to a refresh clears the grid because the new filters match
					// nothing; an empty load-more keeps what is shown. Either way hasNextPage goes
					// false, so loadVideos skips the request while it stays false.
					if(page.isRefresh() && videoAdapter != null) {
						videoDetailList = new ArrayList<VideoDetail>();
						videoAdapter.setVideoDetailList(videoDetailList);
						videoAdapter.notifyDataSetChanged();
					}
					page.setRefresh(false);
					page.setHasNextPage(false);
				}
			}else if(requestId == typeRequestCode){
				// The three lists are replaced by the parsed ones, sortList is rebuilt locally,
				// and bindAdapters makes new adapters over the new lists.
				typeList.clear();
				areaList.clear();
				yearList.clear();
				typeList = JsonUtils.parseArray(JsonUtils.getString(response, "typeList"), VideoFilter.class);
				areaList = JsonUtils.parseArray(JsonUtils.getString(response, "areaList"), VideoFilter.class);
				yearList = JsonUtils.parseArray(JsonUtils.getString(response, "yearList"), VideoFilter.class);
				initSortList();
				bindAdapters();
			}
		}
	}

	/**
	 * Rebuilds the two fixed sort entries, ids 1 and 2, which SortItemClickListener turns into
	 * orderBy; clearing first keeps a repeated typelist reply from doubling the list.
	 */
	public void initSortList() {
		sortList.clear();
		VideoFilter videoFilter = new VideoFilter();
		videoFilter.setId("1");
		videoFilter.setName("最热");
		videoFilter.setSelect(false);
		sortList.add(videoFilter);
		VideoFilter videoFilter1 = new VideoFilter();
		videoFilter1.setId("2");
		videoFilter1.setName("最新");
		videoFilter1.setSelect(true);
		sortList.add(videoFilter1);
	}

	/**
	 * Creates the request manager on first resume, since loadTypes and loadVideos both send
	 * through it. videoType is reread from the arguments, which must be set. With no results yet
	 * it shows the filters, fetching the lists only when typeList is empty; with results it
	 * returns to the collapsed summary.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mAsyncHttpControl == null) {
			mAsyncHttpControl = new RequestManager(mActivity.getApplicationContext(), this);
		}
		videoType = getArguments().getString("videoType");
		if(videoDetailList == null || videoDetailList.size() == 0) {
			if(typeList.size() == 0) {
				loadTypes();
			} else {
				bindAdapters();
			}
		} else {
			filterScrollView.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
			selectedText.setText(selectedBuffer.toString());
		}
	}
	
	
	/**
	 * Inflates the layout and caches every view used later; mActivity is taken here because
	 * onResume and the adapters need it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.filter_layout1, container,false);
		mActivity = getActivity();
		typeGridView =(MyGridView) view.findViewById(R.id.type_gridview);
		areaGridView =(MyGridView) view.findViewById(R.id.area_gridview);
		yearGridView =(MyGridView) view.findViewById(R.id.year_gridview);
		sortGridView =(MyGridView) view.findViewById(R.id.sort_gridview);
		resultGridView =(PullToRefreshGridView) view.findViewById(R.id.filter_result_gridview);
		filterScrollView =(ScrollView) view.findViewById(R.id.filter_ui_scrollview);
		confirmButton =(Button) view.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		reelectButton =(Button) view.findViewById(R.id.reelect_btn);
		reelectButton.setOnClickListener(this);
		selectedText =(TextView) view.findViewById(R.id.selected_text);
		selectLayout =(RelativeLayout) view.findViewById(R.id.select_layout);
		confirmLayout =(LinearLayout) view.findViewById(R.id.confirm_layout);
		return view;
	}
	
	/**
	 * Binds an adapter over the shared videoDetailList before any data arrives, and wires the
	 * pull-down, end-of-list, result-tap and four filter-tap listeners, each holding this
	 * fragment.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		videoAdapter = new VideoCategoryAdapter(mActivity, videoDetailList);
		resultGridView.setAdapter(videoAdapter);
		resultGridView.setOnRefreshListener(new PullDownRefreshListener(this));
		resultGridView.setOnLastItemVisibleListener(new PullUpLoadListener(this));
		resultGridView.setOnItemClickListener(new FilterCategoryItemClickListener(this));
		typeGridView.setOnItemClickListener(new TypeItemClickListener(this));
		areaGridView.setOnItemClickListener(new AreaItemClickListener(this));
		yearGridView.setOnItemClickListener(new YearItemClickListener(this));
		sortGridView.setOnItemClickListener(new SortItemClickListener(this));
	}
	
	

	/**
	 * Reselect reopens the filter panel, reusing loaded lists and fetching them only when typeList
	 * is empty; confirm hands off to confirmSelection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reelect_btn:
			if(typeList.size() == 0) {
				loadTypes();
			} else {
				bindAdapters();
			}
			filterScrollView.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm_btn:
			confirmSelection();
			break;
		}
	}
	
	/**
	 * Joins the names that are non-empty and not the 全部 label; the sort name is kept whenever it
	 * is non-empty. Example: type A, no area, year 2015 and sort S give A/2015/S/, which is
	 * trimmed to A/2015/S.
	 */
	private void confirmSelection() {
		selectedBuffer = new StringBuffer();
		if(typeName != null && !typeName.equals("") && !typeName.equals("全部")) {
			selectedBuffer.append(typeName + "/");
		}
		if(areaName != null && !areaName.equals("") && !areaName.equals("全部")) {
			selectedBuffer.append(areaName + "/");
		}
		if(yearName != null && !yearName.equals("") && !yearName.equals("全部")) {
			selectedBuffer.append(yearName + "/");
		}
		if(sortName != null && !sortName.equals("")) {
			selectedBuffer.append(sortName + "/");
		}
		String buffer = selectedBuffer.toString();
		// Drop the trailing separator
		if(buffer != null && !buffer.equals("")) {
			String temp = buffer.substring(buffer.length() - 1, buffer.length());
			if(temp.equals("/")) {
				buffer = buffer.substring(0, buffer.length() - 1);
			}
		}
		selectedText.setText(buffer);
		filterScrollView.setVisibility(View.GONE);
		selectLayout.setVisibility(View.VISIBLE);
		confirmLayout.setVisibility(View.GONE);

		// A new Page drops the old paging state, and the refresh flag makes loadVideos reset it
		// and the reply replace the grid rather than append.
		page = new Page();
		page.setRefresh(true);
		loadVideos();
	}

	/**
	 * Shared by confirm, pull-down and end-of-list. The JSON is built by concatenation with
	 * videoType unquoted; with videoType 3 and the defaults the body is
	 * {"type":3,"pageNo":N,"pageCount":18,"mType":0,"area":0,"year":0,"orderBy":1}, where N comes
	 * from page.nextPage(). Nothing is sent when hasNextPage is false.
	 */
	final void loadVideos() {
		if(page.isRefresh()) {
			page.resetPageState();
		}
		if(page.hasNextPage()) {
			RequestParams request = new RequestParams("data", "{\"type\":" + videoType + "," +
					"\"pageNo\":" + page.nextPage() + "," +
					"\"pageCount\":" + pageCount + "," +
					"\"mType\":" + mType + "," +
					"\"area\":" + area + "," +
					"\"year\":" + year + "," +
					"\"orderBy\":" + orderBy + "}");
			Logger.error(request.toString());
			mAsyncHttpControl.send(videoRequestCode, "http://api.example/index.php/vlist", HttpMethod.POST, request);
		}
	}

	/**
	 * Asks for the filter lists for this videoType; the reply is handled in the typeRequestCode
	 * branch of onRequestSuccess.
	 */
	private void loadTypes() {
		RequestParams request = new RequestParams("data", "{\"type\":" + videoType + "}");
		mAsyncHttpControl.send(typeRequestCode, "http://api.example/index.php/typelist", HttpMethod.POST, request);
	}
	
	/**
	 * Makes new adapters on every call and gives them the stored positions so the previous picks
	 * stay highlighted; the tap listeners later call setmPosition on these same fields.
	 */
	private void bindAdapters() {
		typeAdapter = new FilterAdapter(typeList, mActivity, typePosition);
		areaAdapter = new FilterAdapter(areaList, mActivity, areaPosition);
		yearAdapter = new FilterAdapter(yearList, mActivity, yearPosition);
		sortAdapter = new FilterAdapter(sortList, mActivity, sortPosition);
		typeGridView.setAdapter(typeAdapter);
		areaGridView.setAdapter(areaAdapter);
		yearGridView.setAdapter(yearAdapter);
		sortGridView.setAdapter(sortAdapter);
	}

	@Override
	public void onRequestFinished(int requestId) {
	}
	
}
