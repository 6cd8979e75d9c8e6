/*
 * Confirm button for the history screen's mobile-data prompt. It keeps the chosen history entry
 * and the prompt dialog from construction, starts playback of that entry through the screen's
 * playHistory, and then closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.ui.widget.CommonDialog;

class HistoryPlayConfirmListener implements View.OnClickListener {
    final PlayVideoHistroyUi historyUi;
    private final PlayVideoHistroy playVideoHistroy;
    private final CommonDialog netWorkDialog;

    HistoryPlayConfirmListener(PlayVideoHistroyUi ui,PlayVideoHistroy history,CommonDialog cdialog) {
        historyUi = ui;
        playVideoHistroy = history;
        netWorkDialog = cdialog;
    }

    @Override
    public void onClick(View view) {
        historyUi.playHistory(playVideoHistroy);
        netWorkDialog.cancelDialog();
    }
}
