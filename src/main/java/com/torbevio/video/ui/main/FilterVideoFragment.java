/*
 * Runs a filter-and-page flow with only type and sort grids: the area and year rows are hidden and
 * those values stay 0 in every request. onResume fetches the type list once, confirm summarises
 * the picks and starts a fresh paged query, and the refresh and load-more listeners call
 * loadVideos. Both requests share one callback keyed by request code, and page carries the refresh
 * and next-page state. onCreate, onStart, onPause, onStop, onDestroy and setUserVisibleHint only
 * log and call super, and targetPlayVideo starts playback for a video that has a play URL.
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
import com.torbevio.video.ui.adapter.VideoAdapter;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FilterVideoFragment extends Fragment implements View.OnClickListener, RequestCallback{

	private MyGridView typeGridView;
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
	VideoAdapter videoAdapter;
	private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
	/**
	 * Request ids handed back in every callback so the shared callbacks can tell a video page from
	 * the type list.
	 */
	private final int videoRequestCode = 0;
	private final int typeRequestCode = 1;
	/**
	 * Selected index per grid, passed to each new FilterAdapter so the highlight survives a
	 * rebind.
	 */
	int typePosition, sortPosition;
	Page page = new Page();
	
	public String videoType = "";
	private int pageCount = 18;
	int mType = 0;
	/**
	 * Private and never assigned in this class, so area and year are sent as 0 in every video
	 * request.
	 */
	private int area = 0;
	private int year = 0;
	/**
	 * orderBy starts at 1, matching the first sort entry and the default sortName.
	 */
	int orderBy = 1;

	List<VideoFilter> typeList = new ArrayList<VideoFilter>();
	List<VideoFilter> sortList = new ArrayList<VideoFilter>();
	
	FilterAdapter typeAdapter, sortAdapter;

	/**
	 * typeName starts empty, so confirmSelection shows only the sort name until a type is chosen.
	 */
	String typeName = "", sortName = "最热";
	private StringBuffer selectedBuffer;
	
	/**
	 * A failure is logged, and a video page failure also ends the loading indicators.
	 */
	@Override
	public void onRequestFailure(int requestId, int statusCode, Header[] headers, String response) {
		Logger.error("statusCode===" + statusCode);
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
					page.nextValid();
					if (videoAdapter == null) {
						page.setRefresh(false);
						resultGridView.setVisibility(View.VISIBLE);
						videoAdapter = new VideoAdapter(mActivity, items);
						resultGridView.setAdapter(videoAdapter);
					} else {
						// A refresh replaces the adapter's list and a load-more appends to it.
						// Example: two pages of 18 leave 36 items.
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
					// hasNextPage goes false on any empty reply. The refresh flag is cleared here
					// only together with the grid, so the empty result stays on screen and
					// loadVideos skips the request while hasNextPage is false.
					page.setHasNextPage(false);
					if(page.isRefresh() && videoAdapter != null) {
						page.setRefresh(false);
						videoDetailList = new ArrayList<VideoDetail>();
						videoAdapter.setVideoDetailList(videoDetailList);
						videoAdapter.notifyDataSetChanged();
					}
				}
			}else if(requestId == typeRequestCode){
				// Only typeList comes from the reply; sortList is rebuilt locally and bindAdapters
				// binds both.
				typeList.clear();
				typeList = JsonUtils.parseArray(JsonUtils.getString(response, "typeList"), VideoFilter.class);
				initSortList();
				bindAdapters();
			}
		}
	}

	/**
	 * Rebuilds the two fixed sort entries with ids 1 and 2; clearing first keeps a repeated type
	 * reply from doubling the list.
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		Logger.error("fil====setUserVisibleHint");
	}
	
	@Override
	public void onDestroy() {
		Logger.error("fil====onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		Logger.error("fil====onPause");
		super.onPause();
	}
	
	@Override
	public void onStart() {
		Logger.error("fil====onStart");
		super.onStart();
	}
	
	@Override
	public void onStop() {
		Logger.error("fil====onStop");
		super.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.error("fil====onCreate");
	}
	
	/**
	 * Creates the request manager on first resume because loadTypes and loadVideos both send
	 * through it, and rereads videoType from the arguments, which must be set. With no results it
	 * shows the filters, fetching the types only when typeList is empty; otherwise it restores the
	 * collapsed summary.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger.error("fil====onResume");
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
			Logger.error("setUserVisibleHint==null");
			filterScrollView.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.GONE);
			selectLayout.setVisibility(View.VISIBLE);
			selectedText.setText(selectedBuffer.toString());
		}
	}
	
	
	/**
	 * mActivity is taken before inflation, and every view used later is cached here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.error("fil====onCreateView");
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.filter_video_layout, container,false);
		typeGridView =(MyGridView) view.findViewById(R.id.type_gridview);
		sortGridView =(MyGridView) view.findViewById(R.id.sort_gridview);
		resultGridView =(PullToRefreshGridView) view.findViewById(R.id.filter_result_gridview);
		filterScrollView =(ScrollView) view.findViewById(R.id.filter_ui_scrollview);
		confirmButton =(Button) view.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		reelectButton =(Button) view.findViewById(R.id.reelect_btn);
		reelectButton.setOnClickListener(this);
		selectedText =(TextView) view.findViewById(R.id.selected_text);
		selectLayout =(RelativeLayout) view.findViewById(R.id.select_layout);
		
		// This screen filters by type and sort order only
		view.findViewById(R.id.area).setVisibility(View.GONE);
		view.findViewById(R.id.year).setVisibility(View.GONE);
		
		confirmLayout =(LinearLayout) view.findViewById(R.id.confirm_layout);
		return view;
	}
	
	/**
	 * Binds an adapter over the shared videoDetailList before any data arrives, and wires the
	 * refresh, load-more, result-tap and both filter-tap listeners.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.error("fil====onViewCreated");
		videoAdapter = new VideoAdapter(mActivity, videoDetailList);
		resultGridView.setAdapter(videoAdapter);
		resultGridView.setOnRefreshListener(new HomeRefreshListener(this));
		resultGridView.setOnLastItemVisibleListener(new HomeLoadMoreListener(this));
		resultGridView.setOnItemClickListener(new FilterVideoItemClickListener(this));
		typeGridView.setOnItemClickListener(new FilterItemClickListener(this));
		sortGridView.setOnItemClickListener(new OrderItemClickListener(this));
	}
	
	/**
	 * Does nothing for a null video or for a null or empty play URL; otherwise it passes the URL
	 * and the video itself to VideoViewBuffer.start.
	 */
	final void targetPlayVideo(VideoDetail videoDetail) {
		if(videoDetail != null) {
			if(videoDetail.getPlayUrl() != null && !videoDetail.getPlayUrl().equals("")) {
				VideoViewBuffer.start(mActivity, videoDetail.getPlayUrl(), videoDetail, true);
			}
		}
	}
	

	/**
	 * Reselect reopens the filter panel and fetches types only when typeList is empty; confirm
	 * hands off to confirmSelection.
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
	 * Joins the type name, unless it is empty or the 全部 label, with the non-empty sort name.
	 * Example: type A and sort S give A/S/, which is trimmed to A/S; with no type chosen the
	 * result is just S.
	 */
	private void confirmSelection() {
		selectedBuffer = new StringBuffer();
		if(typeName != null && !typeName.equals("") && !typeName.equals("全部")) {
			selectedBuffer.append(typeName + "/");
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
		// and the reply replace the grid.
		page = new Page();
		page.setRefresh(true);
		loadVideos();
	}

	/**
	 * Sends the same JSON as the category screen; with videoType 3 and no type chosen the body is
	 * {"type":3,"pageNo":N,"pageCount":18,"mType":0,"area":0,"year":0,"orderBy":1}. Nothing is
	 * sent when hasNextPage is false.
	 */
	final void loadVideos() {
		if(page.isRefresh()) {
			page.resetPageState();
		}
		if(page.hasNextPage()) {
			Logger.error("type==" + videoType 
					+ " mType==" + mType
					+ " area==" + area
					+ " orderBy==" + orderBy
					+ "pageNo=" + page.nextPage()
					+ "pageCount=" + pageCount
					+ "year=" + year);
			RequestParams request = new RequestParams("data", "{\"type\":" + videoType + "," +
					"\"pageNo\":" + page.nextPage() + "," +
					"\"pageCount\":" + pageCount + "," +
					"\"mType\":" + mType + "," +
					"\"area\":" + area + "," +
					"\"year\":" + year + "," +
					"\"orderBy\":" + orderBy + "}");
			mAsyncHttpControl.send(videoRequestCode, "http://api.example/index.php/vlist", HttpMethod.POST, request);
		}
	}

	/**
	 * Asks for the type list for this videoType; the reply is handled in the typeRequestCode
	 * branch of onRequestSuccess.
	 */
	private void loadTypes() {
		Logger.error("FilterVideoFragment==loadCategory");
		RequestParams request = new RequestParams("data", "{\"type\":" + videoType + "}");
		mAsyncHttpControl.send(typeRequestCode, "http://api.example/index.php/typelist", HttpMethod.POST, request);
	}
	
	/**
	 * Makes new adapters on every call and gives them the stored positions so the earlier picks
	 * stay highlighted.
	 */
	private void bindAdapters() {
		typeAdapter = new FilterAdapter(typeList, mActivity, typePosition);
		sortAdapter = new FilterAdapter(sortList, mActivity, sortPosition);
		typeGridView.setAdapter(typeAdapter);
		sortGridView.setAdapter(sortAdapter);
	}

	@Override
	public void onRequestFinished(int requestId) {
	}
	
}
