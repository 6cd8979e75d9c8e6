/*
 * Dialog button handler that plays a Source fixed when it is built. It passes that source and the
 * captured VideoSource's web type to playBySourceType, then closes the dialog.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.widget.CommonDialog;

class SourceSwitchClickListener implements View.OnClickListener {
    final VideoViewBuffer1 player;
    private final Source source;
    private final VideoSource videoSource;
    private final CommonDialog dialog;

    SourceSwitchClickListener(VideoViewBuffer1 player, Source source, VideoSource videoSource, CommonDialog dialog) {
        this.player = player;
        this.source = source;
        this.videoSource = videoSource;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        player.playBySourceType(source, videoSource.getWebType());
        dialog.cancelDialog();
    }
}
