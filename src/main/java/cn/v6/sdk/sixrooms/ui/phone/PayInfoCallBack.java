/*
 * Fills the Alipay screen's payment options from the server response and preselects the first one.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;

class PayInfoCallBack implements PayInfoEngine.CallBack {
    final AlipayActivity activity;

    PayInfoCallBack(AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(WrapPaySelect payselect, String packageidalipay) {
        this.activity.paySelectList.clear();
        this.activity.paySelectList.addAll(payselect.getAlipayless());
        // Needs at least one option, because get(0) on an empty list throws
        // IndexOutOfBoundsException. The clear above means earlier options are replaced, not
        // merged.
        this.activity.selectedPay = this.activity.paySelectList.get(0);
        this.activity.alipayText.setText(this.activity.selectedPay.getContent());
    }

    @Override
    public void error(int errorCode) {
        this.activity.showErrorToastBase(errorCode);
    }
}
