/*
 * Handles the single confirm button of VideoEpisodeFragment's no-network notice. The click only
 * cancels the dialog, because no play-now option is offered while offline.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class NetworkUnavailableClickListener implements View.OnClickListener {
    final VideoEpisodeFragment episodeFragment;
    private final CommonDialog dialog;

    NetworkUnavailableClickListener(VideoEpisodeFragment episodeFragment, CommonDialog dialog) {
        this.episodeFragment = episodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
