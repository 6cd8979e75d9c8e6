/*
 * Reposts itself on the activity's handler with a 1000 ms delay each time it runs. Once started,
 * it keeps recurring until it is removed from that handler.
 */
package com.torbevio.video.ui.main;

class MainUiTickRunnable implements Runnable {
	final MainUiActivity activity;

	MainUiTickRunnable(MainUiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.postDelayed(this, 1000);
	}

}
