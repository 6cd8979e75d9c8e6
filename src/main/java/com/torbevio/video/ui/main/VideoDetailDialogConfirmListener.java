/*
 * Confirm button of a VideoDetailUi dialog: plays from the saved playHistory when isFirstPlay is
 * false, otherwise calls playCurrent, and in both cases then cancels the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailDialogConfirmListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailDialogConfirmListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        if (!this.ui.isFirstPlay) {
            this.ui.playFromHistory(this.ui.playHistory);
        } else ui.playCurrent();

        this.dialogClear.cancelDialog();
    }
}
