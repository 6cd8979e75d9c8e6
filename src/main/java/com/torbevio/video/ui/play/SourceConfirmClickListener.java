/*
 * Confirm handler for a dialog that offers a source. It keeps the chosen source, its video source
 * and the dialog. On a click it asks the activity to play the source according to the video
 * source's web type, then closes the dialog.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.widget.CommonDialog;

//video：弹出层点击播放，进行播放
class SourceConfirmClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;
    private final Source source;
    private final VideoSource videoSource;
    private final CommonDialog dialog;

    SourceConfirmClickListener(VideoViewBuffer videoBuffer, Source source, VideoSource videoSource, CommonDialog dialog) {
        this.videoBuffer = videoBuffer;
        this.source = source;
        this.videoSource = videoSource;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        videoBuffer.requestPlayByWebType(source, videoSource.getWebType());
        dialog.cancelDialog();
    }
}
