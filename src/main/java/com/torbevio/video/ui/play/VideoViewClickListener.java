/*
 * Hides the static brightness layout on every click on the video view and ignores the show flag it
 * receives.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import io.vov.vitamio.widget.VideoView;

/**
 * 视频点击时
 */
class VideoViewClickListener implements VideoView.OnVideoViewClickListener {
    final VideoViewBuffer videoBuffer;

    VideoViewClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onVideoViewClick(boolean show) {
        VideoViewBuffer.lightLayout.setVisibility(View.GONE);
    }
}
