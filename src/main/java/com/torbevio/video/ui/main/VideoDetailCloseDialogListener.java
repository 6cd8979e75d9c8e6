/*
 * Click handler for a CommonDialog button: whatever view is clicked, it calls cancelDialog on the
 * dialog it was constructed with.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailCloseDialogListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailCloseDialogListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        this.dialogClear.cancelDialog();
    }
}
