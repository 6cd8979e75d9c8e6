/*
 * Item-click handler for the play clarity list, the counterpart of the download clarity one. It
 * stores the tapped index and its label from SettingUi.options in settings, shows the label, and
 * closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.ui.widget.ClaritySettingDialog;

class ClaritySecondSelectListener implements AdapterView.OnItemClickListener {
	private final ClaritySettingDialog clarityDialog;
	private final SettingUi settingUi;

	ClaritySecondSelectListener(SettingUi settingUi,
			ClaritySettingDialog clarityDialog) {
		this.settingUi = settingUi;
		this.clarityDialog = clarityDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
						 long id) {
		settingUi.settings.setPlayClarity(position);
		// Position indexes settingUi.options directly, so a list row without a matching options
		// entry makes get throw IndexOutOfBoundsException.
		settingUi.settings.setPlayClarityString(settingUi.options.get(position));
		settingUi.defaultPlayClarityView
				.setText(settingUi.options.get(position));
		clarityDialog.dismiss();
		clarityDialog.cancel();

	}
}
