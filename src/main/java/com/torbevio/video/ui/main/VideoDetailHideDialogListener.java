/*
 * Any click on this button cancels the CommonDialog passed in at construction through
 * cancelDialog, and does nothing more.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailHideDialogListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailHideDialogListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        this.dialogClear.cancelDialog();
    }
}
