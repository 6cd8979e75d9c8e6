/*
 * Does the same job as the cancel listener: a click calls cancelDialog on the dialog passed in,
 * and the kept activity reference is not used.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final VideoViewBuffer videoBuffer;

    private final CommonDialog dialog;

    DialogDismissClickListener(VideoViewBuffer videoBuffer, CommonDialog dialog) {
        this.videoBuffer = videoBuffer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancelDialog();
    }
}
