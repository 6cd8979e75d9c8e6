/*
 * Dialog button handler whose whole effect on click is cancelDialog on the CommonDialog it was
 * built with.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailExitDialogListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailExitDialogListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }


    public void onClick(View view) {
        this.dialogClear.cancelDialog();
    }
}
