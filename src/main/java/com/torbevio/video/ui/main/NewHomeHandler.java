/*
 * Toggles the attention view on the handler's thread. Message 4097 shows it and 4098 hides it; any
 * other code is ignored.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Message;

class NewHomeHandler extends Handler {

	final NewHomeActivity activity;

	NewHomeHandler(NewHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 4097:
			activity.setAttentionVisible(true);
			break;

		case 4098:

			activity.setAttentionVisible(false);

			break;

		}
	}

}
