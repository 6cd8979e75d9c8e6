/*
 * Update-button handler with three strategies picked by the update type string. "1" opens the
 * market page and falls back to the package URL if that throws. "2" builds a DownloadApkInfo and
 * hands it to the activity's own download. "0" opens the package URL in a viewer. Any other value,
 * including null, does nothing and leaves the dialog open.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.DownloadApkInfo;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class NewHomeUpdateClickListener implements View.OnClickListener {

	final NewHomeActivity activity;
	private final CommonDialog dialog;
	private final String updateType;
	private final UpdateVersion version;

	NewHomeUpdateClickListener(NewHomeActivity activity, String updateType, CommonDialog dialog, UpdateVersion version) {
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
				// This fallback runs when starting the market view throws, for example when
				// nothing handles the market link.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
				activity.startActivity(i);
				dialog.cancelDialog();
			}
		} else if ("2".equals(updateType)) {
			DownloadApkInfo info = new DownloadApkInfo();

			// The display name is a fixed prefix joined to the version name.
			info.setName("播霸" + version.getVersionName());

			// The version code is stored in the pagename field.
			info.setPagename(version.getVersionCode());

			info.setUrl(version.getPackageUrl());
			activity.handleApkDownload(info);
			// The dialog is closed only after the download info has been handed to the activity.
			dialog.cancelDialog();
		} else if ("0".equals(updateType)) {

			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
			activity.startActivity(i);
			dialog.cancelDialog();

		}
	}

}
