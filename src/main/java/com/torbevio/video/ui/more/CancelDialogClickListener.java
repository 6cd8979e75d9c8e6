/*
 * Click handler bound to a CommonDialog on the settings screen; a click closes that dialog through
 * cancelDialog and changes no setting.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

/**
 * 取消对话框
 */
class CancelDialogClickListener implements View.OnClickListener {
	private final CommonDialog dialogClear;
	private final SettingUi settingUi;

	CancelDialogClickListener(SettingUi settingUi, CommonDialog dialogClear) {
		this.settingUi = settingUi;
		this.dialogClear = dialogClear;
	}

	@Override
	public void onClick(View v) {
		dialogClear.cancelDialog();
	}

}
