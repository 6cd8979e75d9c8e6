/*
 * Click handler that closes the definition popup, but only while the source popup view, a static
 * field of the player activity, is visible.
 */
package com.torbevio.video.ui.play;

import android.view.View;

/**
 * 隐藏清晰度弹出层
 */
class DismissPopupClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    DismissPopupClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View arg0) {
        if (VideoViewBuffer.sourcePopupView.getVisibility() == View.VISIBLE) {
            VideoViewBuffer.definitionPopup.dismiss();
        }
    }
}
