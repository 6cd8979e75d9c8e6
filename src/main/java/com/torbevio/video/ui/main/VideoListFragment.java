/*
 * Shows one category tab of videos in a pull-to-refresh grid, paged from the tab video list
 * endpoint. The arguments supply the video type and media type. Once the view exists, an adapter
 * is attached and the first page is requested a single time. Pull-to-refresh sets a refresh flag
 * that resets page state and makes the next response replace the list, while reaching the last
 * item appends the next page. Taps go to VideoItemClickListener, which plays through
 * targetPlayVideo.
 */
package com.torbevio.video.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoAdapter;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.LogHelper;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoListFragment extends Fragment implements RequestCallback {
    /**
     * Request id for list pages; only 200 responses carrying this id change the grid.
     */
    private static final int LIST_REQUEST_ID = 0;
    /**
     * Backs the first adapter before any response arrives. Each response then reassigns this field
     * to the parsed page, which is not always the list the adapter holds.
     */
    private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
    public PullToRefreshGridView refreshGridView;
    /**
     * Package-visible so that VideoItemClickListener can read the list the grid actually shows.
     */
    VideoAdapter videoAdapter;
    private RequestManager mAsyncHttpControl;
    /**
     * Holds the page counter, the refresh flag and whether more pages exist; RefreshListener sets
     * the refresh flag on it.
     */
    Page pageInfo = new Page();
    public String videoType = "";
    /**
     * Page size sent with every request, so each full page holds 18 videos.
     */
    private int pageCount = 18;
    private String mediaType = "";
    /**
     * Makes only the first onViewCreated request data; a recreated view reuses the previous
     * adapter's list instead of fetching again.
     */
    private boolean initialLoadPending=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_item, container, false);
        refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.video_gridview);
        Bundle args = getArguments();
        // getArguments must be non-null here. A missing key yields null, which ends up as the text
        // null inside the request JSON.
        videoType = args.getString("videoType");
        mediaType= args.getString("mType");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a recreated view, the new adapter wraps the previous adapter's list so loaded pages
        // survive; the first time, it wraps the empty field list.
        videoAdapter = new VideoAdapter(getActivity(), videoAdapter != null ? videoAdapter.getVideoDetailList() : videoDetailList);
        refreshGridView.setAdapter(videoAdapter);
        if (initialLoadPending) {
            initialLoadPending=false;
            requestVideoList();
        }
        refreshGridView.setOnRefreshListener(new RefreshListener(this));
        refreshGridView.setOnLastItemVisibleListener(new LoadMoreListener(this));
        refreshGridView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    /**
     * Plays only when the detail has a non-null, non-empty play URL; otherwise the tap does
     * nothing.
     */
    final void targetPlayVideo(VideoDetail videoDetail) {
        //想要直接播放视频则调用此方法
        if(videoDetail!=null&&videoDetail.getPlayUrl()!=null&&!videoDetail.getPlayUrl().equals("")){
            VideoViewBuffer.start(getActivity(),videoDetail.getPlayUrl(),videoDetail,true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.error("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Logger.error("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.error("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Logger.error("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.error("onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error("onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error("onStop");
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.error("setUserVisibleHint");
    }
    /*=============网络请求回调==============*/

    @Override
    public void onRequestSuccess(int reqId, int status, Header[] headers, String body) {
        Logger.log(Logger.LogLevel.INFO, "分类" + body);
        // Only status 200 changes the list. Other statuses only stop the refresh indicator.
        switch (status) {
            case 200:
                if (reqId == LIST_REQUEST_ID) {
                    ProgressDialog.cancle(false);
                    refreshGridView.onRefreshComplete();
                    // The page is null when the body has no usable items and is then handled like
                    // an empty page.
                    videoDetailList = JsonUtils.parseArray(JsonUtils.getString(body, "items"), VideoDetail.class);
                    if (videoDetailList != null && !videoDetailList.isEmpty()) {
                        pageInfo.nextValid();
                        // onViewCreated creates the adapter before the first request, so this
                        // branch runs only if no adapter exists when the response arrives.
                        if (videoAdapter == null) {
                            pageInfo.setRefresh(false);
                            videoAdapter = new VideoAdapter(getActivity(), videoDetailList);
                            refreshGridView.setAdapter(videoAdapter);
                        } else {
                            // Load-more appends to the adapter's list, while a refresh clears the
                            // flag and swaps in the new page. For example, after three pages of
                            // 18, a refresh leaves only the 18 new items.
                            if (!pageInfo.isRefresh()) {
                                videoAdapter.getVideoDetailList().addAll(videoDetailList);
                            } else {
                                pageInfo.setRefresh(false);
                                videoAdapter.setVideoDetailList(videoDetailList);
                            }
                            videoAdapter.notifyDataSetChanged();
                        }
                    } else {//没有数据了
                        // An empty page marks the end, so requestVideoList sends nothing more
                        // until page state is reset. During a refresh the grid is also emptied.
                        pageInfo.setHasNextPage(false);
                        if (pageInfo.isRefresh() && videoAdapter != null) {
                            pageInfo.setRefresh(false);
                            videoAdapter.setVideoDetailList(new ArrayList<VideoDetail>());
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                // Non-200 responses still stop the progress dialog and the refresh indicator, but
                // leave the list and paging untouched.
                ProgressDialog.cancle(false);
                refreshGridView.onRefreshComplete();
                break;
        }
    }

    @Override
    public void onRequestFailure(int reqId, int status, Header[] headers, String body) {
        LogHelper.log("BaseAsyncHttpActivity", "UI来源" + getClass().getSimpleName() + "请求标记：" + reqId + ",请求状态码：statusCode");
        ProgressDialog.cancle(false);
        refreshGridView.onRefreshComplete();
        // Every failure shows the same network toast after the indicators stop.
        showNetworkError(reqId);
        Logger.error("onRequestFailure=statusCode===" + status+" body=="+body);
    }

    @Override
    public void onRequestProgress(int reqId, int progress, int max) {

    }

    @Override
    public void onRequestStart(int reqId) {

    }

    @Override
    public void onRequestFinished(int reqId) {

    }

    /*=============网络请求==============*/

    final void requestVideoList() {
        // A new RequestManager is built on each call, bound to the application context with this
        // fragment as its callback, so getActivity must be non-null.
        mAsyncHttpControl = new RequestManager(getActivity().getApplicationContext(), this);
        if (pageInfo.isRefresh()) {
            // A pending refresh resets page state first, so the hasNextPage check and the page
            // number below see the reset state.
            pageInfo.resetPageState();
        }
        if (pageInfo.hasNextPage()) {
            Logger.error("mType=="+mediaType);
            // type and mType are written unquoted, so they must be numeric text. For example, type
            // 1 on page 2 sends {"type":1,"pageNo":2,"pageCount":18,"mType":...}.
            RequestParams url_params2 = new RequestParams("data", "{\"type\":" + videoType + ",\"pageNo\":" + pageInfo.nextPage() + ",\"pageCount\":" + pageCount + ",\"mType\":"+ mediaType +"}");
            mAsyncHttpControl.send(LIST_REQUEST_ID, "http://api.media.example/index.php/vlist/getTabVideoList", HttpMethod.POST, url_params2);
        }
    }

    /**
     * 请求失败界面提示
     */
    public void showNetworkError(int requestId) {
        ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
    }
}
