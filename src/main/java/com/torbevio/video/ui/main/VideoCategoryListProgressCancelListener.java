/*
 * On a progress dialog cancel, VideoCategoryListActivity's onPause and then onResume are called
 * directly, in that order, as ordinary method calls.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class VideoCategoryListProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final VideoCategoryListActivity activity;

    VideoCategoryListProgressCancelListener(VideoCategoryListActivity activity) {
        this.activity = activity;
    }

    public void cancleSuccess() {
        this.activity.onPause();
        this.activity.onResume();
    }
}
