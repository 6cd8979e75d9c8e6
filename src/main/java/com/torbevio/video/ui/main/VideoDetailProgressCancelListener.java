/*
 * When the progress dialog is cancelled, VideoDetailUi's onPause and then onResume are invoked
 * directly as ordinary method calls.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

class VideoDetailProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final VideoDetailUi ui;

    VideoDetailProgressCancelListener(VideoDetailUi ui) {
        this.ui = ui;
    }

    public void cancleSuccess() {
        this.ui.onPause();
        this.ui.onResume();
    }
}
