/*
 * Any message this handler receives, whatever its code, triggers one HTTP request through the
 * activity's async controller. The request is tagged with request code 100 and an empty final
 * argument.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Message;

class MainUiRequestHandler extends Handler {

	final MainUiActivity activity;

	MainUiRequestHandler(MainUiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		activity.getAsyncHttpControl().request(100,
				"http://api.example/index.php/newhome", "");

	}

}
