package io.vov.vitamio.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Hides the controls when their time is up, and moves the progress on once a second while the
 * video plays.
 */
class ControllerHandler extends Handler {
	private final MediaController controller;

	ControllerHandler(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MediaController.FADE_OUT:
			controller.hide();
			break;
		case MediaController.SHOW_PROGRESS:
			long position = controller.setProgress();
			if (!controller.mDragging && controller.isShowing() && controller.mPlayer != null
					&& controller.mPlayer.isPlaying()) {
				sendEmptyMessageDelayed(MediaController.SHOW_PROGRESS, 1000 - (position % 1000));
			}
			break;
		}
	}
}
