package com.torbevio.video.ui.main;

import android.app.Activity;
import android.widget.GridView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 相似视频
 */
public class SimilarVideoFragment extends BaseTitleFragment{
    private Activity mActivity;
    private GridView gridView;
    private VideoCategoryAdapter categoryAdapter;
    /**
     * Package-private so SimilarItemClickListener can map a clicked position to its video.
     */
    List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();


    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String body) {

    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String body) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_similar_ui;
    }

    @Override
    protected void initViews() {
        mActivity = this.getActivity();
        setTitlePanelVisible(false);
        gridView = (GridView) findViewById(R.id.similar_gridview);
        gridView.setOnItemClickListener(new SimilarItemClickListener(this));

    }

    /**
     * Must run after initViews, which sets gridView. The list is rebuilt from
     * VideoDetailUi.likeVideos. When likeVideos is null, the list is cleared and the grid's
     * adapter, if it has one, is told, so the grid shows none.
     */
    public void loadSimilarVideos() {
        videoDetailList.clear();
        if (VideoDetailUi.likeVideos != null) {
            Logger.error("requestData============");
            videoDetailList.addAll(VideoDetailUi.likeVideos);
            categoryAdapter = new VideoCategoryAdapter(mActivity, videoDetailList);
            gridView.setAdapter(categoryAdapter);
        } else if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

}
