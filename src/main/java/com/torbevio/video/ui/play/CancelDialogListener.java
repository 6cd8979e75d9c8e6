/*
 * Click handler that closes the given CommonDialog through cancelDialog; the stored player
 * reference is not used when the click is handled.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class CancelDialogListener implements View.OnClickListener {
    final VideoViewBuffer1 player;
    private final CommonDialog dialog;

    CancelDialogListener(VideoViewBuffer1 player, CommonDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
