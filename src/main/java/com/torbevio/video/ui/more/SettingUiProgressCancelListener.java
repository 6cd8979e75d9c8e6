/*
 * Reacts to a successful cancel of a ProgressDialog by calling SettingUi's onPause and then
 * onResume, so the work those callbacks do runs again.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.ProgressDialog;

class SettingUiProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
	private final SettingUi settingUi;

	SettingUiProgressCancelListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public void cancleSuccess() {
		settingUi.onPause();
		settingUi.onResume();
	}
}
