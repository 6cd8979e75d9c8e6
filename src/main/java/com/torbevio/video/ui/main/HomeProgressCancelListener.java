/*
 * When the progress dialog is cancelled, calls the home activity's onPause and then its onResume
 * directly, so both run again in that order.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class HomeProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {

	final HomeActivity activity;

	HomeProgressCancelListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void cancleSuccess() {
		activity.onPause();
		activity.onResume();
	}

}
