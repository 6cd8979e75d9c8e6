/*
 * Category video grid with paging and four drop-down filters: type, area, year and order.
 * setupViews reads the intent and POSTs a filter request and then the first page request. It wires
 * pull-to-refresh, load-more and item clicks, then builds one popup list shared by all filters.
 * Video replies either append to or replace the adapter's items, depending on the page state's
 * refresh flag. Filter replies refill the type, area and year lists and rebuild the two fixed
 * order options. Every page request sends the current mType, area, year and orderBy, so changing
 * them before loadVideos changes the results.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoFilter;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.adapter.VideoCategoryFilterAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.search.SearchActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description: 分类视频列表<br>
 */
public class VideoCategoryListUi  extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Request codes that onRequestSuccess uses to tell a page reply (0) from a filter reply (1).
     */
    private final static int REQUEST_VIDEOS = 0;
    
    private final static int REQUEST_FILTERS = 1;
    
    VideoCategoryAdapter videoAdapter;
    
    VideoCategoryFilterAdapter filterAdapter;
       
    private LinearLayout filterLayout;
    
    /**
     * One quarter of the screen width in pixels; used as the popup list width and as the step
     * between the four filter popup offsets.
     */
    private int filterWidth ;
    
    private int popupOffset;
    
    public PullToRefreshGridView gridView;
    
    private View filterContentView;
    
    private ListView filterListView;
    
    private ActionWidget filterPopup;
    
    public int videoType;

    public int titleResId;
    
    private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
    
    List<VideoFilter> typeFilters = new ArrayList<VideoFilter>(); 
      
    List<VideoFilter> areaFilters = new ArrayList<VideoFilter>(); 
    
    List<VideoFilter> yearFilters = new ArrayList<VideoFilter>(); 
    
    List<VideoFilter> sequenceFilters = new ArrayList<VideoFilter>(); 
    
    /**
     * Holds the paging state read by loadVideos and the reply handler: refresh flag, whether a
     * next page exists, and the next page number.
     */
    Page pageState = new Page(); 
    
    /**
     * Items asked for per page and sent as pageCount in each request.
     */
    private int pageCount = 18; 
    
    //影片类型
    int mType = 0;
    
    int area = 0;
    
    int year = 0;
    
    /**
     * Starts at 1, matching the order option with id "1" that initSequenceFilters marks as
     * selected.
     */
    int orderBy = 1;
    
    //被选中的筛选类型，1为类型，2为地区，3为年代，4为排序
    int selectedFilter = 0; 
    
    public static void start(Activity activity, int titleResId, int videoType) {
        Intent intent = new Intent(activity, VideoCategoryListUi.class);
        intent.putExtra("titleResId", titleResId);
        intent.putExtra("videoType", videoType);
        activity.startActivity(intent);
    }
    

    @Override
    public void onRequestSuccess(int requestCode, int statusCode,Header[] headers, String responseBody) {
    	// Every reply first dismisses an open filter popup, so a filter choice that triggers a
    	// reload closes the list once data comes back.
    	if (filterPopup != null && filterPopup.isShowing()) {
    		filterPopup.dismiss();
		}
       
  	    Logger.log(Logger.LogLevel.INFO, responseBody);
    	
    	switch (statusCode) {
    	
	        case 200:
	            if(requestCode == REQUEST_VIDEOS){    
				    ProgressDialog.cancle(false);
				    gridView.onRefreshComplete();
					String responseDataStr = JsonUtils.getString(responseBody,"items");
					videoDetailList = JsonUtils.parseArray(responseDataStr, VideoDetail.class);
					
					//没有更多数据
					if(videoDetailList == null || videoDetailList.isEmpty()){
						// An empty page stops further loadVideos requests until a refresh resets
						// the page state. A refresh clears the shown items before the break.
						pageState.setHasNextPage(false);
						if (videoAdapter != null && pageState.isRefresh()) {
							pageState.setRefresh(false);
							videoAdapter.setVideoDetailList(new ArrayList<VideoDetail>());
							videoAdapter.notifyDataSetChanged();
						}
						break;				
					}
					// Reached only for a non-empty page, so an empty reply never advances the page
					// state.
					pageState.nextValid();
					
					// On the first non-empty page the adapter is created with that page, and the
					// refresh flag is cleared so it does not apply to a later load.
					if(videoAdapter == null) {
						pageState.setRefresh(false);
						videoAdapter = new VideoCategoryAdapter(VideoCategoryListUi.this, videoDetailList);
						gridView.setAdapter(videoAdapter);
					} else {
						Logger.error("videoCategoryAdapter=isRefresh====="+videoDetailList.size());
						
						// Without refresh the page is appended, e.g. 18 shown plus 18 new gives
						// 36; with refresh the adapter's list is replaced by the new page.
						if (!pageState.isRefresh()) {
							videoAdapter.getVideoDetailList().addAll(videoDetailList);
						} else {
							pageState.setRefresh(false);
							videoAdapter.setVideoDetailList(videoDetailList);
						}
						videoAdapter.notifyDataSetChanged();
					}
	            }else if(requestCode == REQUEST_FILTERS){    
	            	// Clearing empties the list objects an earlier filter adapter may still hold,
	            	// before the fields are pointed at the newly parsed lists.
	            	typeFilters.clear();
	            	areaFilters.clear();
	            	yearFilters.clear();
	            	
	            	String responseDataStr = JsonUtils.getString(responseBody,"typeList");
	    			typeFilters = JsonUtils.parseArray(responseDataStr, VideoFilter.class);
	    			responseDataStr = JsonUtils.getString(responseBody,"areaList");
	    			areaFilters = JsonUtils.parseArray(responseDataStr, VideoFilter.class);
	    			responseDataStr = JsonUtils.getString(responseBody,"yearList");
	    			yearFilters = JsonUtils.parseArray(responseDataStr, VideoFilter.class);
	    			Logger.error("筛选下加载======"+typeFilters.size());
	    		
	    		    // The order options are not part of the reply and are rebuilt locally after
	    		    // each filter reply.
	    		    initSequenceFilters();
	            }
	            break;
        // Statuses other than 200 only close the dialog and, for page requests, end the
        // pull-to-refresh animation; the shown items stay unchanged.
        default:
	            ProgressDialog.cancle(false);
	            if (requestCode == REQUEST_VIDEOS) {
	            	gridView.onRefreshComplete();
	            }
	            break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode,
            Header[] headers, String responseData) {
    	ProgressDialog.cancle(false);
    	// Only page requests end the refresh animation, and only once the grid has been looked up.
    	if (requestCode == REQUEST_VIDEOS && gridView != null) {
    		gridView.onRefreshComplete();
    	}
    }

    @Override
    public void onRightSearchClick() {
    	super.onRightSearchClick();
    	openActivity(SearchActivity.class);
    }
    
    
    /**
     * load数据
     */
    final void loadVideos(){
    	
		// A refresh resets the page state before hasNextPage is checked, so a pull can load again
		// even after an empty page ended paging.
		if(pageState.isRefresh()){
	    	pageState.resetPageState();
		}
		
    	if(pageState.hasNextPage()){
    		// With videoType 1 and default filters the JSON is
    		// {"type":1,"pageNo":N,"pageCount":18,"mType":0,"area":0,"year":0,"orderBy":1}, where
    		// N comes from nextPage().
    		RequestParams jsonParam = new RequestParams("data","{\"type\":"+videoType+",\"pageNo\":"+pageState.nextPage()+",\"pageCount\":"+pageCount+",\"mType\":"+mType+",\"area\":"+area+",\"year\":"+year+",\"orderBy\":"+orderBy+"}");
			getAsyncHttpControl().send(REQUEST_VIDEOS, "http://api.videoservice.example/index.php/vlist", HttpMethod.POST, jsonParam);
    	}
    }

    @Override
    protected void setupViews() {
    	setContentView(R.layout.video_category_list_ui);
    	
    	// Defaults are title 0 and videoType 1, so a bare intent requests type 1.
    	titleResId = getIntent().getIntExtra("titleResId", 0);
        videoType = getIntent().getIntExtra("videoType", 1);
        
    	//不显示左上角的图片logo
    	setLeftIconVisible(false);
    	 //下载的
    	setRightDownloadVisible(false); 
    	//更多的
    	setMoreVisible(false);
    	setSearchLayoutVisible(false);
    	setRightSearchVisible(true);
    	setLeftBackVisible(true);
    	//设置标题
    	setTitleRes(titleResId);
    	
    	RequestParams jsonParam = new RequestParams("data","{\"type\":"+videoType+"}");
		// The filter lists are requested before the grid is set up; until that reply arrives, the
		// filter popups show empty lists.
		getAsyncHttpControl().send(REQUEST_FILTERS, "http://api.videoservice.example/index.php/typelist", HttpMethod.POST, jsonParam);
		
		gridView = (PullToRefreshGridView)findViewById(R.id.play_tv_gridview);
		
		gridView.setOnRefreshListener(new VideoCategoryListRefreshListener(this));
		
		gridView.setOnLastItemVisibleListener(new VideoCategoryListLoadMoreListener(this));
		
		gridView.setOnItemClickListener(new VideoCategoryListItemClickListener(this));
	 	
		//显示progress,获取数据
        showProgressDialog();
    	
    	// Runs after the grid is found, because the page reply calls gridView.onRefreshComplete.
    	loadVideos();
    	
    	filterLayout = (LinearLayout)findViewById(R.id.filter_layout);
    	
    	TextView videoTypeFilter = (TextView)findViewById(R.id.video_type_filter);
    	TextView videoSpaceFilter = (TextView)findViewById(R.id.video_space_filter);
    	TextView videoYearFilter = (TextView)findViewById(R.id.video_year_filter);
    	TextView videoSequenceFilter = (TextView)findViewById(R.id.video_sequence_filter);
    	
    	
    	videoTypeFilter.setOnClickListener(this);
    	videoSpaceFilter.setOnClickListener(this);
    	videoYearFilter.setOnClickListener(this);
    	videoSequenceFilter.setOnClickListener(this);
    	
    	// Must run before the popup is built, since filterWidth sets the list width just below.
    	initGridWidth();
    	
    	filterPopup = new ActionWidget(this, R.layout.action_view_videocategory_filter);
    	filterContentView = filterPopup.getContentView();
    	filterListView = (ListView)filterContentView.findViewById(R.id.filter_video_listview);
    	
    	ViewGroup.LayoutParams lp = filterListView.getLayoutParams();
    	lp.width = filterWidth;
    	filterListView.setLayoutParams(lp);
    	
    	filterListView.setOnItemClickListener(new VideoCategoryListFilterItemClickListener(this, videoTypeFilter, videoSpaceFilter, videoYearFilter, videoSequenceFilter));
    	
    }
    
    
    private void initGridWidth(){
    	DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // E.g. a 1080-pixel-wide screen gives 270.
        filterWidth = (int)(dm.widthPixels/4.0);
    }
    
	@Override
	public void onClick(View view) {
		// Each header records which filter is selected, puts a new adapter over that filter's
		// current list, and drops the popup under its own column at offset 0, w, 2w or 3w; e.g.
		// with w 270, year opens at 540.
		switch (view.getId()) {
		case R.id.video_type_filter:
				popupOffset = 0;
				selectedFilter = 1;
				filterAdapter = new VideoCategoryFilterAdapter(VideoCategoryListUi.this, typeFilters);
				filterListView.setAdapter(filterAdapter);
				filterPopup.showAsDropDown(filterLayout, popupOffset, 0);
			break;
		case R.id.video_space_filter:
				popupOffset = filterWidth;
				selectedFilter = 2;
			filterAdapter = new VideoCategoryFilterAdapter(VideoCategoryListUi.this, areaFilters);
			filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout, popupOffset, 0);
			
			break;
		case R.id.video_year_filter:
				popupOffset = filterWidth*2;
				selectedFilter = 3;
			filterAdapter = new VideoCategoryFilterAdapter(VideoCategoryListUi.this, yearFilters);
			filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout, popupOffset, 0);
			
			break;
		case R.id.video_sequence_filter:
				popupOffset = filterWidth*3;
				selectedFilter = 4;
			filterAdapter = new VideoCategoryFilterAdapter(VideoCategoryListUi.this, sequenceFilters);
			filterListView.setAdapter(filterAdapter);
			filterPopup.showAsDropDown(filterLayout, popupOffset, 0);
			
			break;
		}
	}
	
	//显示进度
	final void showProgressDialog(){
        ProgressDialog.show(this, false,getString(R.string.loading_text),new VideoCategoryListUiProgressCancelListener(this));
    }
	
	/**
	 * 初始化排序条件
	 */
	public void initSequenceFilters(){
		// Clears the list first so repeated filter replies do not duplicate the two order options;
		// the first option, id "1", starts selected.
		sequenceFilters.clear();
		VideoFilter videoSortFilter = new VideoFilter();
		videoSortFilter.setId("1");
		videoSortFilter.setName("最新");
		videoSortFilter.setSelect(true);
		sequenceFilters.add(videoSortFilter);
		videoSortFilter = new VideoFilter();
		videoSortFilter.setId("2");
		videoSortFilter.setName("最热");
		videoSortFilter.setSelect(false);
		sequenceFilters.add(videoSortFilter);
	}
	
	@Override
	protected void onDestroy() {
		// The progress dialog is shown and closed through static calls, so it is also closed here
		// in case a request was still pending when the screen went away.
		super.onDestroy();
		//一定要关闭
		ProgressDialog.cancle(false);
	}
}
