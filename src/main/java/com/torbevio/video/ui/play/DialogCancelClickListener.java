/*
 * Click handler that closes the dialog passed in by calling its cancelDialog method; the stored
 * activity reference plays no part in the click.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class DialogCancelClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;
    private final CommonDialog dialog;

    DialogCancelClickListener(VideoViewBuffer videoBuffer, CommonDialog dialog) {
        this.videoBuffer = videoBuffer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancelDialog();
    }
}
