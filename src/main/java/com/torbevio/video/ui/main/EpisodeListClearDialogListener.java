/*
 * Click handler for a CommonDialog button: any click calls cancelDialog on the dialog passed to
 * the constructor, and nothing else runs.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class EpisodeListClearDialogListener implements View.OnClickListener {
    final EpisodeListUi ui;
    private final CommonDialog dialogClear;

    EpisodeListClearDialogListener(EpisodeListUi ui, CommonDialog dialog) {
        this.ui = ui;
        this.dialogClear = dialog;
    }

    public void onClick(View view) {
        this.dialogClear.cancelDialog();
    }
}
