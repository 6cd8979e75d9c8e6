/*
 * Passes the gift repertory list from the request straight to the activity. On error the code is
 * not inspected: a long network-error toast is shown, and the repertory already set is left as it
 * was.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;

import java.util.ArrayList;

class RepertoryGiftCallBack implements RepertoryGiftEngine.CallBack {
    final RoomActivity activity;

    RepertoryGiftCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(ArrayList<RepertoryBean> list) {
        this.activity.setRepertoryData(list);
    }

    @Override
    public void error(int errorCode) {
        Toast.makeText(
                this.activity,
                this.activity.getResources().getString(
                        R.string.tip_network_error_title), Toast.LENGTH_LONG)
                .show();
    }
}
