/*
 * Copies the five status values from the prop list request into matching RoomActivity fields.
 * Earlier values are replaced, and the new values are stored as given without checks.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.engine.PropListEngine;

class PropUserCallBack implements PropListEngine.UserCallBack {

    final RoomActivity activity;

    PropUserCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(int greenCardStatus, int vipResult, int superVipResult,
            int silver, int gold) {
        activity.userGreenCardStatus = greenCardStatus;
        activity.userVipStatus = vipResult;
        activity.userSuperVipStatus = superVipResult;
        activity.userSilverStatus = silver;
        activity.userGoldStatus = gold;
    }
}
