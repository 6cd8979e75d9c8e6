/*
 * Click handler that closes the given CommonDialog through cancelDialog; the player reference is
 * kept in a field, but onClick uses only the dialog.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class CancelClearDialogListener implements View.OnClickListener {
    final VideoViewBuffer1 player;
    private final CommonDialog dialog;

    CancelClearDialogListener(VideoViewBuffer1 player, CommonDialog dialog) {
        this.player = player;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
