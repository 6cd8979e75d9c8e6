/*
 * Handles the outcome of a partner-account login started from RoomActivity. Success passes the uid
 * and encrypted password on to the activity. A plain error closes the activity after a toast. A
 * phone-binding request opens the verification screen, and server error text is shown in a dialog.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.PartnerLoginEngine;
import cn.v6.sixrooms.utils.DialogUtils;

class PartnerLoginCallBack implements PartnerLoginEngine.CallBack {
    final RoomActivity activity;

    PartnerLoginCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginSuccess(String uid, String encpass) {
        activity.loginPartnerUser(uid, encpass);
    }

    @Override
    public void error(int error) {
        activity.dismissProgress();
        Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void bundlePhone(String alias, String ticket) {
        Toast.makeText(activity, "为了您的账户安全,请先绑定手机号码", Toast.LENGTH_LONG).show();
        activity.dismissProgress();
        // The alias is kept on the activity so it is still there when the verification screen
        // returns its result under request code 253.
        activity.partnerId = alias;
        Intent intent = new Intent(activity, MsgVerifyFragmentActivity.class);
        intent.putExtra("from", "bundle");
        intent.putExtra("ticket", ticket);
        activity.startActivityForResult(intent, 253);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        activity.dismissProgress();
        // TextUtils.isEmpty treats null the same as an empty message, so both fall back to the
        // network-error toast.
        if (!TextUtils.isEmpty(msg)) {
            new DialogUtils(activity).createDiaglog(msg).show();
        } else {
            activity.showToast(activity.getResources().getString(
                    R.string.tip_network_error_title));
        }
    }
}
