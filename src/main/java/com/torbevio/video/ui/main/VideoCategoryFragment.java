/*
 * Shows one video category as a pull-to-refresh grid, loading pages of VideoDetail items with a
 * POST request and handing them to a VideoCategoryAdapter. onCreateView reads the videoType and
 * mType arguments, onViewCreated attaches the adapter and listeners and starts the first load
 * once, and loadData sends a request tagged REQUEST_FIRST. Responses return through the
 * RequestCallback methods: onRequestSuccess parses the items and replaces or extends the adapter's
 * list, while onRequestFailure stops the loading indicators and shows a toast. The shared Page
 * object carries the refresh flag and next-page state between the listeners, loadData and the
 * response handler.
 */
package com.torbevio.video.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.Page;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.LogHelper;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class VideoCategoryFragment extends Fragment implements RequestCallback {
    /**
     * Tag given to every request this fragment sends; onRequestSuccess parses only responses
     * carrying tag 0.
     */
    private static final int REQUEST_FIRST = 0;
    VideoCategoryAdapter adapter;
    /**
     * Paging state shared with the refresh and load-more listeners; its refresh flag tells
     * onRequestSuccess whether to replace or append the list.
     */
    Page page = new Page();
    public PullToRefreshGridView gridView;
    Activity mActivity;
    private RequestManager mAsyncHttpControl;
    /**
     * Latest parsed page of items; it is also the adapter's starting list the first time the view
     * is created.
     */
    private List<VideoDetail> videoDetailList = new ArrayList();
    public String videoType = "";
    /**
     * Page size sent as pageCount in every request.
     */
    private int pageCount = 18;
    private String categoryType = "";
    /**
     * onViewCreated may run again when the view is recreated, but loadData is called from it only
     * the first time.
     */
    private boolean firstLoad = true;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_category_item, container, false);
        this.gridView = ((PullToRefreshGridView) view.findViewById(R.id.play_tv_gridview));
        Bundle arguments = getArguments();
        // Requires an arguments Bundle; both values are inserted unquoted into the request JSON by
        // loadData.
        this.videoType = arguments.getString("videoType");
        this.categoryType = arguments.getString("mType");
        this.mActivity = getActivity();
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a recreated view the old adapter's list is reused so already loaded items stay; on
        // the first call adapter is null and the field list is used.
        this.adapter = new VideoCategoryAdapter(this.mActivity, this.adapter != null ? this.adapter.getVideoDetailList() : this.videoDetailList);
        this.gridView.setAdapter(this.adapter);
        if (firstLoad) {
            firstLoad = false;
            loadData();
        }
        this.gridView.setOnItemClickListener(new VideoCategoryItemClickListener(this));
        this.gridView.setOnRefreshListener(new VideoCategoryRefreshListener(this));
        this.gridView.setOnLastItemVisibleListener(new VideoCategoryLoadMoreListener(this));
    }

    public void onCreate(Bundle savedInstanceState) {
        Logger.error("onCreate");
        super.onCreate(savedInstanceState);
    }

    public void onDestroy() {
        Logger.error("onDestroy");
        super.onDestroy();
    }

    public void onDestroyView() {
        Logger.error("onDestroyView");
        super.onDestroyView();
    }

    public void onPause() {
        Logger.error("onPause");
        super.onPause();
    }

    public void onResume() {
        Logger.error("onResume1");
        super.onResume();
    }

    public void onStart() {
        Logger.error("onStart");
        super.onStart();
    }

    public void onStop() {
        Logger.error("onStop");
        super.onStop();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.error("setUserVisibleHint");
    }

    public void onRequestFailure(int requestTag, int statusCode, Header[] headers, String body) {
        Logger.error("onRequestFailure=statusCode===" + statusCode + " body==" + body);
        LogHelper.log("BaseAsyncHttpActivity", "UI来源" + getClass().getSimpleName() + "请求标记：" + requestTag + ",请求状态码：" + statusCode);
        // The dialog and the grid's refresh spinner are both stopped so the screen does not stay
        // in a loading state after an error.
        ProgressDialog.cancle(false);
        this.gridView.onRefreshComplete();
        showErrorToast(requestTag);
    }

    public void onRequestFinished(int requestTag) {
    }

    public void onRequestProgress(int requestTag, int bytesWritten, int totalSize) {
    }

    public void onRequestStart(int requestTag) {
    }

    public void onRequestSuccess(int requestTag, int statusCode, Header[] headers, String body) {
          Logger.log(Logger.LogLevel.INFO, "分类"+body);
        switch (statusCode) {
            case 200:
                // Only REQUEST_FIRST responses with status 200 are parsed; any other status only
                // ends the loading indicators.
                if (requestTag == 0) {
                    ProgressDialog.cancle(false);
                    this.gridView.onRefreshComplete();
                    // The items array of the body becomes the latest page; a null or empty result
                    // is handled just below.
                    this.videoDetailList = JsonUtils.parseArray(JsonUtils.getString(body, "items"), VideoDetail.class);

                    if ((this.videoDetailList == null) || (this.videoDetailList.isEmpty())) {
                        // An empty page marks the end of data, so later load-more calls stop at
                        // loadData's hasNextPage check; on a refresh the grid is emptied instead
                        // of keeping stale items.
                        page.setHasNextPage(false);
                        if (page.isRefresh()) {
                            page.setRefresh(false);
                            if (adapter != null) {
                                adapter.setVideoDetailList(new ArrayList<VideoDetail>());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        return;
                    }
                    // Only non-empty pages reach nextValid; empty and failed responses return
                    // before it.
                    page.nextValid();

                    // With no adapter yet, the parsed page becomes the adapter's list directly.
                    if (adapter == null) {
                        page.setRefresh(false);
                        adapter = new VideoCategoryAdapter(mActivity, this.videoDetailList);
                        gridView.setAdapter(adapter);
                        return;
                    }

                    // A refresh returning 18 items leaves the grid with those 18; a load-more
                    // returning 18 after 18 shown leaves 36.
                    if (page.isRefresh()) {
                        page.setRefresh(false);
                        adapter.setVideoDetailList(this.videoDetailList);
                    } else adapter.getVideoDetailList().addAll(this.videoDetailList);


                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            default:
                ProgressDialog.cancle(false);
                this.gridView.onRefreshComplete();
                break;
        }
    }

    final void loadData() {
        // Built from the application context, with this fragment as the callback that receives the
        // response.
        mAsyncHttpControl = new RequestManager(mActivity.getApplicationContext(), this);
        // A refresh resets the page state first, so the hasNextPage check and nextPage below see
        // the reset values.
        if (page.isRefresh()) {
            page.resetPageState();
        }
        if (!page.hasNextPage()) {
            return;
        }
        Logger.error("mType==" + categoryType);
        // The JSON is concatenated with videoType and categoryType unquoted, so both must already
        // be valid JSON values; with videoType 2, nextPage() returning 1 and mType 3 it reads
        // {"type":2,"pageNo":1,"pageCount":18,"mType":3}.
        RequestParams params = new RequestParams("data", "{\"type\":" + videoType + ",\"pageNo\":" + page.nextPage() + ",\"pageCount\":" + pageCount + ",\"mType\":" + categoryType + "}");
        mAsyncHttpControl.send(REQUEST_FIRST, "http://api.example/index.php/vlist/getTabVideoList", HttpMethod.POST, params);
    }

    /**
     * The tag is ignored, so every failure shows the same network error toast.
     */
    public void showErrorToast(int requestTag) {
        ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
    }
}
