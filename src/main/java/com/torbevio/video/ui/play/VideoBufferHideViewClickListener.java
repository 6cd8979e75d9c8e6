/*
 * Click handler that hides the activity's makeLayout by setting it to GONE, which also frees its
 * space in the layout.
 */
package com.torbevio.video.ui.play;

import android.view.View;

/**
 * 隐藏弹出层界面
 */
class VideoBufferHideViewClickListener implements View.OnClickListener {

    final VideoViewBuffer videoBuffer;

    VideoBufferHideViewClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View v) {
        videoBuffer.makeLayout
                .setVisibility(View.GONE);
    }
}
