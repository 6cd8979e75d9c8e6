/*
 * Dialog button handler on the episode list screen: it requests playback of the source it was
 * built with, and then dismisses the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.ui.widget.CommonDialog;

class EpisodeListClearListener implements View.OnClickListener {
    final EpisodeListUi ui;
    private final Source source;
    private final CommonDialog commonDialog;

    EpisodeListClearListener(EpisodeListUi ui, Source source, CommonDialog commonDialog) {
        this.ui = ui;
        this.source = source;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        ui.requestVideoPlay(source);
        commonDialog.cancelDialog();
    }
}
