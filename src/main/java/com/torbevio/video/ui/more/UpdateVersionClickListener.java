/*
 * Click handler for the update dialog. When marketFlag is "1", it opens the app's page through an
 * app-store intent. If starting that activity throws, it falls back to viewing updateVersion's
 * package URL. Any other flag goes straight to that URL. Each branch closes the dialog after
 * starting its activity.
 */
package com.torbevio.video.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class UpdateVersionClickListener implements View.OnClickListener {
	private final String marketFlag;
	private final CommonDialog dialog;
	private final UpdateVersion updateVersion;
	private final SettingUi settingUi;

	UpdateVersionClickListener(SettingUi settingUi, String marketFlag,
			CommonDialog dialog, UpdateVersion updateVersion) {
		this.settingUi = settingUi;
		this.marketFlag = marketFlag;
		this.dialog = dialog;
		this.updateVersion = updateVersion;
	}

	@Override
	public void onClick(View v) {
		// Calling equals on the literal means a null marketFlag does not throw; it simply takes
		// the package-URL branch.
		if ("1".equals(marketFlag)) {
			// 内置应用商店
			try {
				Uri uri = Uri.parse("market://details?id=com.torbevio.video");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				settingUi.startActivity(intent);

				dialog.cancelDialog();
			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(updateVersion.getPackageUrl()));
				settingUi.startActivity(intent);
				dialog.cancelDialog();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(updateVersion.getPackageUrl()));
			settingUi.startActivity(intent);
			dialog.cancelDialog();
		}
	}
}
