/*
 * Item-click handler for the maximum download count. List rows are zero-based, so the stored count
 * is the position plus one.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.ui.widget.CommonDialog;

/**
 * 列表条目选择
 */
class ItemCountSelectListener implements AdapterView.OnItemClickListener {
	private final CommonDialog countDialog;
	private final SettingUi settingUi;

	ItemCountSelectListener(SettingUi settingUi, CommonDialog countDialog) {
		this.settingUi = settingUi;
		this.countDialog = countDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For example, tapping the third row (position 2) stores 3 and shows "3个".
		settingUi.settings.setMaxDownloadNum(position + 1);
		settingUi.maxDownloadNumView.setText((position + 1) + "个");
		countDialog.dismiss();
		countDialog.cancel();
	}
}
