/*
 * Choosing an amount in the popup list stores that entry as the selected payment, shows its text
 * in the amount field and closes the popup; the position indexes paySelectList directly.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择充值金额
 */
class PaySelectItemListener implements AdapterView.OnItemClickListener {

	final AlipayActivity activity;

	PaySelectItemListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPay = activity.paySelectList.get(position);
		activity.alipayText.setText(activity.selectedPay.getContent());
		activity.popupWindow.dismiss();
	}
}
