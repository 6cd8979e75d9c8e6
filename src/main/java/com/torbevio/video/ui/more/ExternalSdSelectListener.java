/*
 * Item-click handler for the storage location picker. The tapped position is stored as the
 * save-location index, and the path of SettingUi.list at that position becomes the SD card path.
 * The entry's name is shown in the settings row before the dialog closes.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.ui.widget.CommonDialog;

/**
 * 外置SD设备卡选择项监听器
 */
class ExternalSdSelectListener implements AdapterView.OnItemClickListener {
	private final CommonDialog selectDialog;
	private final SettingUi settingUi;

	ExternalSdSelectListener(SettingUi settingUi, CommonDialog selectDialog) {
		this.settingUi = settingUi;
		this.selectDialog = selectDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		settingUi.settings.setLocalSaveAddress(position);
		// Position indexes SettingUi.list, so that list must hold the same entries, in the same
		// order, as the rows shown in the dialog.
		settingUi.settings.setSdcardPath(settingUi.list.get(position).getPath());
		settingUi.saveAddressView.setText(settingUi.list.get(position).getName());
		selectDialog.dismiss();
		selectDialog.cancel();
	}

}
