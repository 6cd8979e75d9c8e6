/*
 * Exit-dialog handler whose action depends on pending downloads. It stores the download manager
 * instance on the activity. If that manager has at least one task, it sends the user to the home
 * launcher and only closes the dialog, so the process keeps running. With zero tasks, it closes
 * the dialog and kills the process.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;

import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.ui.widget.CommonDialog;

class NewHomeDownloadClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final CommonDialog dialog;

	NewHomeDownloadClickListener(NewHomeActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		activity.mDownloadManager = DownloadManager.getInstance(activity);
		if (activity.mDownloadManager.getTaskCount() > 0) {
			// 模拟Home，到系统界面
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			activity.startActivity(intent);
			dialog.cancelDialog();
		} else {
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid());
			activity.finish();
		}
	}

}
