/*
 * Replaces the gift page's whole item list with the engine's result, then tells the adapter to
 * redraw, so each load shows only the latest gifts.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.ReadGiftEngine;

import java.util.ArrayList;

/**
 * 礼物配置读完后填入礼物列表
 */
class GiftLoadCallback implements ReadGiftEngine.CallBack {
	final GiftPage page;

	GiftLoadCallback(GiftPage page) {
		this.page = page;
	}

	@Override
	public void handleData(ArrayList<WrapGiftItem> allGiftItemBeans) {
		page.giftItems.clear();
		page.giftItems.addAll(allGiftItemBeans);
		page.giftAdapter.notifyDataSetChanged();
	}
}
