/*
 * Stores the gift the adapter reports on the page before calling updateGiftInfo, so the redraw
 * reads the new selection.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.adapter.GiftListAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;

/**
 * 选中礼物后记下它并显示它的图片、名称与接收人
 */
class GiftSelectListener implements GiftListAdapter.OnSelectedListener {
	final GiftPage page;

	GiftSelectListener(GiftPage page) {
		this.page = page;
	}

	@Override
	public void onSelected(GiftItemBean gift) {
		page.selectedGift = gift;
		page.updateGiftInfo();
	}
}
