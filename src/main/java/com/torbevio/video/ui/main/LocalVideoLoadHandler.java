/*
 * Runs on the handler's thread once the scan task posts its message, whatever the message code is.
 * It caches the video count, builds a fresh adapter over the scanned list and attaches it to the
 * grid. It then calls loadVideos and finally closes the progress dialog.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Message;

import com.torbevio.video.ui.adapter.LocalVideoAdapter;
import com.torbevio.video.ui.widget.ProgressDialog;

class LocalVideoLoadHandler extends Handler {

	final LocalVideoActivity activity;

	LocalVideoLoadHandler(LocalVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.count = activity.videos.size();
		activity.adapter = new LocalVideoAdapter(activity.videos, activity);
		activity.gridView.setAdapter(activity.adapter);
		activity.loadVideos();
		ProgressDialog.cancle(false);
	}

}
