/*
 * Handles the other update-dialog button. When the version's numeric update type is 1, it closes
 * the dialog and ends the process, so the app exits instead of continuing. Any other value only
 * closes the dialog. This check reads an int, while the update listener compares strings.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class NewHomeUpdateDialogClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final UpdateVersion version;
	private final CommonDialog dialog;

	NewHomeUpdateDialogClickListener(NewHomeActivity activity, UpdateVersion version, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.version = version;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (version.getUpdateType() == 1) {
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid());
			activity.finish();
		} else {
			dialog.cancelDialog();

		}
	}

}
