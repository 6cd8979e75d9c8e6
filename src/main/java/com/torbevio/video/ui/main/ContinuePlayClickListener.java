/*
 * Handles the continue button of the mobile-data warning dialog. It starts playback of the chosen
 * video on the fragment, reached through the item listener's own host, and then dismisses the
 * dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;

class ContinuePlayClickListener implements View.OnClickListener {

    final FilterVideoItemClickListener host;
    private final VideoDetail videoDetail;
    private final CommonDialog commonDialog;

    ContinuePlayClickListener(FilterVideoItemClickListener host, VideoDetail videoDetail, CommonDialog commonDialog) {
        this.host = host;
        this.videoDetail = videoDetail;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        host.host.targetPlayVideo(videoDetail);
        commonDialog.cancelDialog();
    }
}
