/*
 * Exit button handler for the main screen. It dismisses the dialog, then kills the app's own
 * process and finishes the activity.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class MainUiExitClickListener implements View.OnClickListener {

	final MainUiActivity activity;
	private final CommonDialog dialog;

	MainUiExitClickListener(MainUiActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before the process is ended.
		dialog.cancelDialog();
		android.os.Process.killProcess(android.os.Process.myPid());
		activity.finish();
	}

}
