/*
 * Message handler for VideoViewBuffer1 that dispatches on msg.what. One case keeps refreshing a
 * buffered-percentage label, one flashes the controller's source view and shows a toast, and one
 * sets orientation from the angle in msg.arg1. Other codes do nothing.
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

class PlayerMessageHandler extends Handler {
    final VideoViewBuffer1 player;

    PlayerMessageHandler(VideoViewBuffer1 player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Re-posts itself every 200 ms, so once sent it keeps updating the label until code 2
            // messages are removed from this handler's queue.
            case 2:
                Message message1 = obtainMessage(2);
                player.loadingText.setText("已缓冲" + player.mediaController.getProgress() + "%");
                sendMessageDelayed(message1, 200);
                break;
            case 1:
                // Fades from opaque to clear in 100 ms, repeated 30 times in reverse mode: 31 runs
                // in all, about 3.1 s of flashing.
                Animation aniSetDown = new AlphaAnimation(1, 0);
                aniSetDown.setDuration(100);
                aniSetDown.setInterpolator(new LinearInterpolator());
                aniSetDown.setRepeatCount(30);
                aniSetDown.setRepeatMode(Animation.REVERSE);
                if (MediaController.video_source_view != null) {
                    MediaController.video_source_view.startAnimation(aniSetDown);
                }
                ToastUtil.show(R.string.change_source, ToastUtil.ToastType.OK);
                break;
            case 0x10001:
                // 根据传感器的角度进行横竖屏切换
                int orientation = msg.arg1;
                // With no controller or a locked one the orientation is left as it is.
                if (player.mediaController == null || player.mediaController.isLocked())
                    break;
                // Exclusive ranges: 90 gives reverse landscape and 270 gives landscape, while 0,
                // 45, 180 or 315 change nothing.
                if (orientation > 45 && orientation < 135) {
                    player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 225 && orientation < 315) {
                    player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

}
