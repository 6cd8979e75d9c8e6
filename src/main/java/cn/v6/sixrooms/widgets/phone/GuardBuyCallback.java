/*
 * Handles the result of buying a guard. On success it shows a toast and asks the room activity to
 * refresh its guard info. Flag "105" opens a confirm dialog whose confirm button goes to
 * OpenGuardRechargeListener. Any other flag, or an error code, goes to the room activity's shared
 * handlers, so those branches need page.context to be a RoomActivity.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.PurchaseGuardEngine;

/**
 * 购买守护的结果: 成功后刷新房间的守护信息; 六币不足 (105) 提示充值; 203 为未登录或登录失效
 */
class GuardBuyCallback implements PurchaseGuardEngine.CallBack {
	final OpenGuardPage page;

	GuardBuyCallback(OpenGuardPage page) {
		this.page = page;
	}

	@Override
	public void success() {
		Toast.makeText(page.context, "开通成功", Toast.LENGTH_SHORT).show();
		((RoomActivity) page.context).updateRoomGuardInfo();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		handleErrorResult(flag, content, this);
	}

	/**
	 * 错误交给房间处理, 六币不足时由from弹出充值提示
	 */
	void handleErrorResult(String flag, String content, GuardBuyCallback from) {
		if ("105".equals(flag)) {
			// The dialog is kept on the page so that OpenGuardPage.confirmBuyGuard can dismiss it
			// before it opens another.
			from.page.dialog = from.page.dialogUtils.createConfirmDialog(0,
					page.context.getString(R.string.tip_show_tip_title), content,
					page.context.getString(R.string.cancel), page.context.getString(R.string.confirm),
					new OpenGuardRechargeListener(from.page));
			from.page.dialog.show();
		} else {
			RoomActivity activity = (RoomActivity) page.context;
			activity.handleErrorResultBase(flag, content, activity);
		}
	}

	@Override
	public void error(int errorCode) {
		((RoomActivity) page.context).showErrorToastBase(errorCode);
	}
}
