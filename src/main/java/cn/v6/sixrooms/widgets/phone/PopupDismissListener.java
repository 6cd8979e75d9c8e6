/*
 * Deselects the gift page's arrow whenever the quantity popup closes, however it was dismissed.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.PopupWindow;

/**
 * 数量弹窗关闭时箭头恢复原样
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final GiftPage page;

	PopupDismissListener(GiftPage page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		page.iv_gift_arrow.setSelected(false);
	}
}
