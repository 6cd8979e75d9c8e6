/*
 * On click, opens the app's details page through a market link in a new task, then dismisses the
 * dialog and ends the app's process. If starting that view throws, for example when nothing
 * handles the market scheme, the catch block still dismisses the dialog and exits.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class MainUiMarketExitClickListener implements View.OnClickListener {

	final MainUiActivity activity;
	private final CommonDialog dialog;

	MainUiMarketExitClickListener(MainUiActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			Uri uri = Uri.parse("market://details?id=com.torbevio.video");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The new-task flag starts the market screen in a task separate from this app's task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid());
			activity.finish();
		} catch (Exception e) {
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid());
			activity.finish();
		}
	}

}
