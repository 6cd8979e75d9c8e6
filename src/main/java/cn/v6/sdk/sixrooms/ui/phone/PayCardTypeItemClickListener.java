/*
 * Handles a tap in the pay-type list. Choosing another type updates the warning, the type label,
 * the amount list in infoOptions and the chosen amount, then closes the popup. Choosing the
 * current type again only closes the popup.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;

/**
 *
 * 支付方式条目点击事件
 */
class PayCardTypeItemClickListener implements AdapterView.OnItemClickListener {

    private final PayCardActivity activity;

    PayCardTypeItemClickListener(PayCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.ll_item);
        linearLayout.performClick();
        // Types are compared by id, so tapping the type already chosen changes nothing.
        if (activity.selectedBean.getId() == activity.supplyOptions.get(position).getId()) {
            activity.supplyPopup.dismiss();
        } else {
            activity.selectedBean = activity.supplyOptions.get(position);
            // Id 0 takes its warning from the first mobile option. Every other id takes it from
            // the first unicom option, and a null message is shown as empty.
            if (activity.selectedBean.getId() == 0) {
                if (activity.mobileOptions != null && activity.mobileOptions.get(0) != null) {
                    activity.warnInfoView.setText(activity.mobileOptions.get(0).getMsg());
                }
            } else {
                if (activity.unicomOptions != null && activity.unicomOptions.get(0) != null) {
                    String msg = activity.unicomOptions.get(0).getMsg();
                    activity.warnInfoView.setText(msg == null ? "" : msg);
                }
            }
            activity.supplyContent.setText(activity.selectedBean.getContent());
            // The amount list is swapped once the options are loaded: id 0 gets mobile
            // options, id 1 unicom. payOptionAdapter is refreshed when it exists.
            if (activity.selectedBean.getId() == 0 && activity.mobileOptions != null) {
                activity.infoOptions.clear();
                activity.infoOptions.addAll(activity.mobileOptions);
            } else if (activity.selectedBean.getId() == 1 && activity.unicomOptions != null) {
                activity.infoOptions.clear();
                activity.infoOptions.addAll(activity.unicomOptions);
            }
            // infoOptions is changed in place, so notifying the adapter is enough to refresh the
            // popup list.
            if (activity.payOptionAdapter != null) {
                activity.payOptionAdapter.notifyDataSetChanged();
            }
            // The chosen amount is reset to the first entry of the new list. For example,
            // switching from id 0 to id 1 picks the first unicom amount.
            if (activity.payOptionAdapter != null || !activity.infoOptions.isEmpty()) {
                activity.selectedMoney = activity.infoOptions.get(0);
                activity.payInfoView.setText(activity.selectedMoney.getContent());
            }
            activity.supplyPopup.dismiss();
        }
    }
}
