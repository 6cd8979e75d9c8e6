/*
 * Handler for VideoViewBuffer that hides the static lightLayout and soundLayout overlays on any
 * message, whatever its code, and skips either one that is still null.
 */
package com.torbevio.video.ui.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoBufferHandler extends Handler {
    final VideoViewBuffer player;

    VideoBufferHandler(VideoViewBuffer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        if (VideoViewBuffer.lightLayout != null)
            VideoViewBuffer.lightLayout.setVisibility(View.GONE);
        if (VideoViewBuffer.soundLayout != null)
            VideoViewBuffer.soundLayout.setVisibility(View.GONE);
    }
}
