/*
 * Resume button on the pause screen: it hides the brightness, volume and pause layouts, all static
 * fields of the player activity, and then starts the video again.
 */
package com.torbevio.video.ui.play;

import android.view.View;

// video dialog：广告暂停界面继续播放
class ResumePlayClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    ResumePlayClickListener(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void onClick(View v) {
        VideoViewBuffer.lightLayout.setVisibility(View.GONE);			//video light：设置为不可见，消失
        VideoViewBuffer.soundLayout.setVisibility(View.GONE);				//video sound：设置为不可见，消失
        VideoViewBuffer.onPauseLayout.setVisibility(View.GONE);			//video onPauseLayout：设置为不可见，消失
        videoBuffer.videoView.start();										//video：继续播放视频
    }
}
