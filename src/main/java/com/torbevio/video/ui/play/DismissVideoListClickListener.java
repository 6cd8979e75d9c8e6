/*
 * Click handler that dismisses the static source list popup when the list popup view is visible;
 * in any other visibility state the click has no effect.
 */
package com.torbevio.video.ui.play;

import android.view.View;

// video list：弹出层关闭
class DismissVideoListClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    DismissVideoListClickListener(VideoViewBuffer videoBuffer) {		//DismissVideoListClickListener初始化函数
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View arg0) {									//点击关闭弹出层
        if (VideoViewBuffer.listPopupView.getVisibility() == View.VISIBLE) {
            VideoViewBuffer.sourceListPopup.dismiss();
        }
    }
}
