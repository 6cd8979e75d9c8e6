/*
 * Click handler that dismisses the shared static source popup, and only while its content view is
 * visible, so a click while the popup is hidden does nothing.
 */
package com.torbevio.video.ui.play;

import android.view.View;

// video popup：弹出层关闭
class DismissSourcePopupClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    DismissSourcePopupClickListener(VideoViewBuffer videoBuffer) {		//DismissSourcePopupClickListener初始化函数
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View arg0) {									//点击关闭弹出层
        if (VideoViewBuffer.sourcePopupView.getVisibility() == View.VISIBLE) {
            VideoViewBuffer.sourcePopup.dismiss();
        }
    }
}
