/*
 * Item-click handler for the download clarity list. The tapped position is stored as the download
 * clarity index, the matching label from SettingUi.options is stored and shown in the settings
 * row, and then the dialog closes.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.ui.widget.ClaritySettingDialog;

class ClarityFirstSelectListener implements AdapterView.OnItemClickListener {
	private final ClaritySettingDialog clarityDialog;
	private final SettingUi settingUi;

	ClarityFirstSelectListener(SettingUi settingUi,
			ClaritySettingDialog clarityDialog) {
		this.settingUi = settingUi;
		this.clarityDialog = clarityDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Index and label come from the same position, so options must have one entry per list
		// row. For example, position 1 stores index 1 and the text of options.get(1).
		settingUi.settings.setDownloadClarity(position);
		settingUi.settings.setDownloadClarityString(settingUi.options
				.get(position));
		settingUi.defaultDownloadClarityView
				.setText(settingUi.options.get(position));
		clarityDialog.dismiss();
		clarityDialog.cancel();

	}
}
