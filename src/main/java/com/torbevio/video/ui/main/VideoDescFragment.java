/*
 * Shows a video's director, actors, year and description as labelled text. The VideoDetail can
 * arrive before or after the views exist: setVideoDetail stores it and tries to bind, initViews
 * finds the views and tries again, and bindData does nothing until both are present, so whichever
 * call comes second fills the views.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.util.StringUtils;

import org.apache.http.Header;

public class VideoDescFragment extends BaseTitleFragment {
    private TextView actorView;
    private TextView descView;
    private TextView directorView;
    private TextView yearView;
    private VideoDetail videoDetail;

    protected int getLayoutId() {
        return R.layout.video_desc_ui;
    }

    /**
     * Both request callbacks are empty; this fragment loads nothing itself and depends on
     * setVideoDetail for its data.
     */
    public void onRequestFailure(int requestTag, int statusCode, Header[] headers, String body) {
    }

    public void onRequestSuccess(int requestTag, int statusCode, Header[] headers, String body) {
    }

    /**
     * Binds at once if the views exist; initViews also calls bindData.
     */
    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
        bindData();
    }

    protected void initViews() {
        setTitlePanelVisible(false);
        this.directorView = ((TextView) findViewById(R.id.director_name));
        this.actorView = ((TextView) findViewById(R.id.protagonist_name));
        this.yearView = ((TextView) findViewById(R.id.year_name));
        this.descView = ((TextView) findViewById(R.id.video_desc));
        bindData();
    }

    private void bindData() {
        // directorView is checked as the sign for all four views, since initViews assigns them
        // together.
        if (this.videoDetail != null && this.directorView != null) {
            this.directorView.setText("导演 : " + this.videoDetail.getDirector());
            this.actorView.setText("主演 : " + this.videoDetail.getActors());
            // An empty year hides that row instead of showing a label with no value.
            if (!StringUtils.isEmpty(this.videoDetail.getYearName()))
                this.yearView.setText("年代 : " + this.videoDetail.getYearName());
            else
                this.yearView.setVisibility(View.GONE);
            this.descView.setText("简介 : " + this.videoDetail.getDesc());
        }
    }
}
