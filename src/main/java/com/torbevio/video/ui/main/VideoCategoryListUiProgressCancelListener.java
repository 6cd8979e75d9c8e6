/*
 * When the progress dialog is cancelled, VideoCategoryListUi's onPause and onResume are called
 * directly, in that order, on the current screen.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class VideoCategoryListUiProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final VideoCategoryListUi ui;

    VideoCategoryListUiProgressCancelListener(VideoCategoryListUi ui) {
        this.ui = ui;
    }

    public void cancleSuccess() {
        this.ui.onPause();
        this.ui.onResume();
    }
}
