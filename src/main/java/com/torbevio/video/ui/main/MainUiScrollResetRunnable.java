/*
 * When run, scrolls the activity's scroll view back to its top-left corner at (0, 0).
 */
package com.torbevio.video.ui.main;

class MainUiScrollResetRunnable implements Runnable {

	final MainUiActivity activity;

	MainUiScrollResetRunnable(MainUiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}

}
