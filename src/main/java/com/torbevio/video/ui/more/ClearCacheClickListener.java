/*
 * Confirm handler for the clear-cache dialog. It checks the collection, search-history and
 * play-history tables. If all three are empty, it shows a "no cache" toast and leaves the dialog
 * open. Otherwise it clears search and play history, closes the dialog and shows a "cache cleared"
 * toast.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.SearchHistoryDao;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.ToastUtil;

class ClearCacheClickListener implements View.OnClickListener {
	private final CommonDialog dialogClear;
	private final SettingUi settingUi;

	ClearCacheClickListener(SettingUi settingUi, CommonDialog dialogClear) {
		this.settingUi = settingUi;
		this.dialogClear = dialogClear;

	}

	@Override
	public void onClick(View v) {
		// Each DAO loads all its rows only to test for emptiness. A row in any one of the three
		// tables is enough to take the clearing branch.
		if (CollectDao.getInstance(settingUi).getAll().size() == 0
				&& SearchHistoryDao.getInstance(settingUi).getAll().size() == 0
				&& PlayHistoryDao.getInstance(settingUi).getAll().size() == 0) {
			ToastUtil.show(R.string.no_cache, ToastUtil.ToastType.OK);
		} else {
			SearchHistoryDao.getInstance(settingUi).clearAll();
			PlayHistoryDao.getInstance(settingUi).clearAll();
			dialogClear.cancelDialog();
			ToastUtil.show(R.string.cache_already_clear, ToastUtil.ToastType.OK);
		}
	}
}
