/*
 * When the progress dialog reports a cancel, this listener calls the episode list screen's onPause
 * and then its onResume, so that screen's pause and resume code runs again in that order.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class EpisodeListProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {

	final EpisodeListUi ui;

	EpisodeListProgressCancelListener(EpisodeListUi ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void cancleSuccess() {
		ui.onPause();
		ui.onResume();
	}

}
