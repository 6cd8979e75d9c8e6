/*
 * Dialog button handler that calls VideoDetailUi.openEpisodeList and then cancels the dialog, so
 * the episode list is opened before the dialog goes away.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class VideoDetailWatchDialogListener implements View.OnClickListener {
    final VideoDetailUi ui;
    private final CommonDialog dialogClear;

    VideoDetailWatchDialogListener(VideoDetailUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        this.ui.openEpisodeList();
        this.dialogClear.cancelDialog();
    }
}
