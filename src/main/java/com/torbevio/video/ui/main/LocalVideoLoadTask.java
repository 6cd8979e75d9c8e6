/*
 * Background step of the local scan. It stores the activity's video list first, then posts message
 * 4097 so that the handler sees the filled list.
 */
package com.torbevio.video.ui.main;

class LocalVideoLoadTask implements Runnable {

	final LocalVideoActivity activity;

	LocalVideoLoadTask(LocalVideoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.videos = activity.getList();
		activity.handler.sendEmptyMessage(4097);
	}

}
