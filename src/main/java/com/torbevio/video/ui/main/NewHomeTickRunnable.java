/*
 * Reposts itself on the activity's handler with a 1000 ms delay each time it runs, recurring until
 * it is removed from that handler.
 */
package com.torbevio.video.ui.main;

class NewHomeTickRunnable implements Runnable {
	final NewHomeActivity activity;

	NewHomeTickRunnable(NewHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHandler.postDelayed(this, 1000);
	}

}
