/*
 * Finishes a partner login by loading the user's profile. A non-null profile becomes the global
 * user, together with the partner uid and name taken from the activity, and room loading starts.
 * Any error ends the activity.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.PartnerUserInfoEngine.CallBack;
import cn.v6.sixrooms.utils.AppCount;
import cn.v6.sixrooms.utils.Utility;

class PartnerUserInfoCallBack implements CallBack {
    private final String appCountInfo;
    final RoomActivity activity;

    PartnerUserInfoCallBack(RoomActivity activity, String appCountInfo) {
        this.activity = activity;
        this.appCountInfo = appCountInfo;
    }

    @Override
    public void handleInfo(UserBean userBean) {
        UserBean mUserBeans = userBean;
        if (mUserBeans != null) {
            activity.dismissProgress();
            GlobleValue.mUserBeans = mUserBeans;
            GlobleValue.partnerUid = activity.cachedText;
            GlobleValue.partnerName = activity.lastText;
            activity.loadRoomData();
        }
        // Sent, and the progress dialog cancelled, even when userBean is null; in that case the
        // activity's own progress stays up and no room data loads.
        AppCount.sendAppCountInfo(appCountInfo);
        Utility.cancleProgressDialog();
    }

    @Override
    public void error(int errorCode) {
        activity.dismissProgress();
        Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        Utility.cancleProgressDialog();
        activity.finish();
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Unlike error, this path shows no toast and does not call dismissProgress before
        // finishing.
        Utility.cancleProgressDialog();
        activity.finish();
    }
}
