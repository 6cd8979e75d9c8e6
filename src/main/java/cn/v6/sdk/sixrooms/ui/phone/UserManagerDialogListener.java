/*
 * Confirming the dialog opens UserManagerActivity for a result with request code 0. Cancelling
 * does nothing, and the type argument is ignored in both cases.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class UserManagerDialogListener implements DialogListener {
    final RoomActivity activity;

    UserManagerDialogListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positive(int type) {
        Intent intent = new Intent(this.activity, UserManagerActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }

    @Override
    public void negative(int type) {
    }
}
