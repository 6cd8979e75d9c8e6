/*
 * Closes the CommonDialog given to the constructor by calling cancelDialog whenever its button is
 * clicked, with no other effect.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailDismissDialogListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailDismissDialogListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        this.dialogClear.cancelDialog();
    }
}
