/*
 * Video-view tap handler that hides the static lightLayout overlay of VideoViewBuffer1 on every
 * tap, whether or not the controls are visible.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import io.vov.vitamio.widget.VideoView;

class VideoClickListener implements VideoView.OnVideoViewClickListener {
    final VideoViewBuffer1 player;

    VideoClickListener(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void onVideoViewClick(boolean isControlsVisibile) {
        VideoViewBuffer1.lightLayout.setVisibility(View.GONE);
    }
}
