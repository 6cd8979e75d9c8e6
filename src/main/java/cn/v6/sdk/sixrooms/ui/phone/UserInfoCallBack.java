/*
 * Loads the signed-in user's profile for RoomActivity. A non-null profile is stored globally and
 * room data loading starts. A null profile is ignored, and both error callbacks log the user out.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;

class UserInfoCallBack implements UserInfoEngine.CallBack {
    final RoomActivity activity;

    UserInfoCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        UserBean mUserBeans = userBean;
        if (mUserBeans != null) {
            GlobleValue.setUserBean(mUserBeans);
            this.activity.loadRoomData();
        }
    }

    @Override
    public void error(int errorCode) {
        this.activity.logout();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        this.activity.logout();
    }
}
