/*
 * Click handler for the decline button of the history screen's mobile-data prompt. It only closes
 * the dialog it was built with, so no playback starts.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class HistoryDialogCancelListener implements View.OnClickListener {
    final PlayVideoHistroyUi historyUi;
    private final CommonDialog netWorkDialog;

    HistoryDialogCancelListener(PlayVideoHistroyUi ui,CommonDialog cdialog) {
        historyUi = ui;
        netWorkDialog = cdialog;
    }

    @Override
    public void onClick(View view) {
        netWorkDialog.cancelDialog();
    }
}
