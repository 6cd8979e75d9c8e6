/*
 * Handles a tap in the amount list of the pay popup. It stores the chosen amount, shows its text
 * and closes the popup.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;

/**
 *
 * 支付弹出框金额条目点击事件
 */
class PayCardFirstItemClickListener implements AdapterView.OnItemClickListener {

    private final PayCardActivity activity;

    PayCardFirstItemClickListener(PayCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.ll_item);
        // Triggers the tapped row's own ll_item click handling.
        linearLayout.performClick();
        // position indexes infoOptions, so the popup must list infoOptions in the same order.
        activity.selectedMoney = activity.infoOptions.get(position);
        activity.payInfoView.setText(activity.selectedMoney.getContent());
        activity.infoPopup.dismiss();
    }
}
