/*
 * When the progress dialog reports a cancel, RoomListActivity's onPause and then onResume are
 * called directly as ordinary methods, in that order.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class RoomListProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final RoomListActivity activity;

    RoomListProgressCancelListener(RoomListActivity activity) {
        this.activity = activity;
    }

    public void cancleSuccess() {
        this.activity.onPause();
        this.activity.onResume();
    }
}
