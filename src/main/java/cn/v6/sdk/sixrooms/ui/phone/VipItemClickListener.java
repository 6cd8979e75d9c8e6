/*
 * Turns a tap on a VIP term into a confirm dialog and, on confirm, a purchase of that term's tid.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.utils.DialogUtils;

/**
 * 点击一个期限: 确认后以六币购买
 */
class VipItemClickListener implements AdapterView.OnItemClickListener, DialogUtils.DialogListener {

	final ShopVipFragment fragment;
	private String tid;

	VipItemClickListener(ShopVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShopItemBean.Item.ItemDetails item = fragment.vipItemBean.getList().get(position);
		// Saved on the listener because positive runs later; a second tap before confirming
		// overwrites it.
		tid = item.getTid();
		String msg = String.format(fragment.getString(R.string.shop_buy_confirm), fragment.vipTitle,
				Integer.parseInt(item.getD()) / 30, item.getC());
		new DialogUtils(fragment.shopActivity).createConfirmDialog(41, fragment.getString(R.string.tip_show_tip_title), msg,
				fragment.getString(R.string.cancel), fragment.getString(R.string.bundle_phone_confirm), this).show();
	}

	@Override
	public void positive(int type) {
		fragment.shopActivity.buyItem(tid);
	}

	@Override
	public void negative(int type) {
	}
}
