/*
 * Handler that hides the static brightness and volume overlays on any message, whatever its what
 * value. Each overlay is null-checked because either static field can be null.
 */
package com.torbevio.video.ui.play;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewsHandler extends Handler {
	private final VideoViewBuffer1 buffer;

	HideViewsHandler(VideoViewBuffer1 buffer) {
		this.buffer = buffer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (VideoViewBuffer1.lightLayout != null) {
			VideoViewBuffer1.lightLayout.setVisibility(View.GONE);
		}
		if (VideoViewBuffer1.soundLayout != null) {
			VideoViewBuffer1.soundLayout.setVisibility(View.GONE);
		}
	}
}
