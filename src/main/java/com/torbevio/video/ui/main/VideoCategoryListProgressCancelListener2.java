package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class VideoCategoryListProgressCancelListener2 implements ProgressDialog.ProgressDialogCancleLinster {
    final VideoCategoryListUi ui;

    VideoCategoryListProgressCancelListener2(VideoCategoryListUi ui) {
        this.ui = ui;
    }

    /**
     * Cancelling the progress dialog runs the list screen's onPause and then its onResume
     * directly.
     */
    public void cancleSuccess() {
        this.ui.onPause();
        this.ui.onResume();
    }
}
