/*
 * Handles the continue button of VideoEpisodeFragment's mobile-data prompt. It plays the source
 * captured when the prompt was built, then cancels the dialog; playSource skips playback if the
 * fragment has no video detail.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.ui.widget.CommonDialog;

class SourcePlayConfirmListener implements View.OnClickListener {
    final VideoEpisodeFragment episodeFragment;
    private final Source source;
    private final CommonDialog dialog;

    SourcePlayConfirmListener(VideoEpisodeFragment episodeFragment, Source source, CommonDialog dialog) {
        this.episodeFragment = episodeFragment;
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        episodeFragment.playSource(source);
        dialog.cancelDialog();
    }
}
