/*
 * Handles the update button of an update dialog, choosing how to fetch the new version from the
 * update type string. Type "1" tries the market details page first. Any other value, including
 * null, opens the version's package URL directly in a viewer. Every path closes the dialog
 * afterwards.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class MainUiUpdateClickListener implements View.OnClickListener {

	final MainUiActivity activity;
	private final CommonDialog dialog;
	private final String updateType;
	private final UpdateVersion version;

	MainUiUpdateClickListener(MainUiActivity activity, String updateType, CommonDialog dialog, UpdateVersion version) {
		super();
		this.activity = activity;
		this.updateType = updateType;
		this.dialog = dialog;
		this.version = version;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(updateType)) {
			try {
				Uri uri = Uri.parse("market://details?id=com.torbevio.video");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				dialog.cancelDialog();

			} catch (Exception e) {
				// This fallback runs when starting the market view throws, for example when no
				// activity handles the market link.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
				activity.startActivity(i);
				dialog.cancelDialog();
			}
		} else {

			// "1".equals(null) is false, so a null update type also lands here.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
			activity.startActivity(i);
			dialog.cancelDialog();

		}
	}

}
