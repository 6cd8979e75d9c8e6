/*
 * Confirms and buys one car row; each instance is bound at construction to that row's name and
 * price entry.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sdk.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 购买座驾: 确认后以六币购买
 */
class CarBuyClickListener implements View.OnClickListener, DialogUtils.DialogListener {

	private final ShopActivity activity;
	private final String name;
	private final ShopItemCarBean.Item.ItemDetails price;

	CarBuyClickListener(ShopActivity activity, String name, ShopItemCarBean.Item.ItemDetails price) {
		this.activity = activity;
		this.name = name;
		this.price = price;
	}

	@Override
	public void onClick(View v) {
		String msg = String.format(activity.getString(R.string.shop_buy_confirm), name,
				Integer.parseInt(price.getD()) / 30, price.getC());
		// Dialog type 42 is passed back to positive and negative but not read there.
		new DialogUtils(activity).createConfirmDialog(42, activity.getString(R.string.tip_show_tip_title), msg,
				activity.getString(R.string.cancel), activity.getString(R.string.bundle_phone_confirm), this).show();
	}

	@Override
	public void positive(int type) {
		activity.buyItem(price.getTid());
	}

	@Override
	public void negative(int type) {
	}
}
