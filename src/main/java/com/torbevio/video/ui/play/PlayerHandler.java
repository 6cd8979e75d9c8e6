/*
 * Handler bound to the looper of the thread that creates it, serving three message codes. Code 1
 * makes the video source view blink and shows a change-source toast. Code 2 refreshes the
 * buffering text and reposts itself every 200 ms. Code 65537 turns the angle in arg1 into a
 * landscape orientation request.
 */
package com.torbevio.video.ui.play;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.torbevio.video.R;
import com.torbevio.video.util.ToastUtil;

import io.vov.vitamio.widget.MediaController;

class PlayerHandler extends Handler {
    final VideoViewBuffer videoBuffer;

    PlayerHandler(VideoViewBuffer videoBuffer) {
        super();
        this.videoBuffer = videoBuffer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                // Fades from opaque to transparent over 200 ms and reverses 30 times, so the view
                // blinks for 31 runs, about 6.2 s.
                AlphaAnimation aa = new AlphaAnimation(1, 0);
                aa.setDuration(200);
                aa.setInterpolator(new LinearInterpolator());
                aa.setRepeatCount(30);
                aa.setRepeatMode(Animation.REVERSE);
                if (MediaController.video_source_view != null) {
                    MediaController.video_source_view
                            .startAnimation(aa);
                }
                ToastUtil.show(
                        R.string.change_source,
                        ToastUtil.ToastType.OK);
                break;
            }
            case 2: {
                // Each run shows the controller's progress as the buffered percent and schedules
                // another code 2 message 200 ms later, so the loop keeps going until code 2 is
                // removed from this handler's queue.
                Message msg1 = obtainMessage(2);
                videoBuffer.loadingText.setText("已缓冲" + videoBuffer.mediaController.getProgress() + "%");
                sendMessageDelayed(msg1, 200);
                break;
            }
            case 65537: {
                // arg1 为方向角度
                int orientation = msg.arg1;
                // Orientation is left alone when there is no controller or it is locked. Example:
                // an angle of 90 requests reverse landscape and 270 requests landscape. Angles
                // from 135 to 225, below 45, above 315, or exactly on 45, 135, 225 or 315 change
                // nothing.
                if (videoBuffer.mediaController == null || videoBuffer.mediaController.isLocked()) {
                    return;
                }
                if (orientation > 45 && orientation < 135) {
                    videoBuffer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 135 && orientation < 225) {
                    // 不切换方向
                } else if (orientation > 225 && orientation < 315) {
                    videoBuffer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
        }
    }
}
