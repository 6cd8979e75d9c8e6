/*
 * Dialog listener whose positive and negative callbacks both do nothing, so closing the dialog
 * with either button has no further effect.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class EmptyDialogListener implements DialogListener {

    final RoomActivity activity;

    EmptyDialogListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positive(int type) {

    }

    @Override
    public void negative(int type) {

    }
}
