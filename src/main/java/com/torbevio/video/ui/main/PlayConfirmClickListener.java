/*
 * Handles the continue button of VideoItemClickListener's mobile-data prompt. It plays, through
 * the list fragment, the video captured when the prompt was built.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.widget.CommonDialog;

class PlayConfirmClickListener implements View.OnClickListener {
    final VideoItemClickListener itemClickListener;
    private final VideoDetail videoDetail;
    private final CommonDialog dialog;

    PlayConfirmClickListener(VideoItemClickListener itemClickListener, VideoDetail detail, CommonDialog dialog) {
        this.itemClickListener = itemClickListener;
        this.videoDetail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // targetPlayVideo does nothing when the detail has no play URL, but the dialog still
        // closes.
        itemClickListener.videoFragment.targetPlayVideo(videoDetail);
        dialog.cancelDialog();
    }
}
