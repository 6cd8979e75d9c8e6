/*
 * Handles the cancel button of the mobile-data prompt that VideoEpisodeFragment shows for an
 * episode. The click only cancels the dialog, so the chosen source is not played.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class CancelPlayClickListener implements View.OnClickListener {
    final VideoEpisodeFragment episodeFragment;
    private final CommonDialog dialog;

    CancelPlayClickListener(VideoEpisodeFragment episodeFragment, CommonDialog dialog) {
        this.episodeFragment = episodeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
