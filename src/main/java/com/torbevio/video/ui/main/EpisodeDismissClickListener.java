/*
 * Dialog button listener for EpisodeListUi whose click only cancels the given CommonDialog; it
 * takes no other action on the screen.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class EpisodeDismissClickListener implements View.OnClickListener {
    final EpisodeListUi episodeListUi;
    private final CommonDialog dialog;

    EpisodeDismissClickListener(EpisodeListUi ui, CommonDialog dialog) {
        episodeListUi = ui;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
