/*
 * Shows the current red count from a red info request in redCountText. A null bean leaves the text
 * unchanged, and errors go to the activity's error toast.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.engine.RedInfoEngine;

class RedInfoCallBack implements RedInfoEngine.CallBack {
    final RoomActivity activity;

    RedInfoCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(RedBean redBean) {
        if (redBean != null) {
            this.activity.redCountText.setText(redBean.getCurrentRed());
        }
    }

    @Override
    public void error(int errorCode) {
        this.activity.showErrorToastBase(errorCode);
    }
}
