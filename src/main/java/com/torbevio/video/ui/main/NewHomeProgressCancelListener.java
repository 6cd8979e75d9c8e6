/*
 * Cancel callback for the home screen's progress dialog: it calls the activity's onPause and then
 * onResume directly, running that pause and resume code once more.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class NewHomeProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final NewHomeActivity activity;

    NewHomeProgressCancelListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancleSuccess() {
        activity.onPause();
        activity.onResume();
    }
}
