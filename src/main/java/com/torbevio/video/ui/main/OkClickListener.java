/*
 * Handles the single confirm button of the no-network notice that VideoItemClickListener shows.
 * The click only cancels the dialog, and nothing is played.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class OkClickListener implements View.OnClickListener {
    final VideoItemClickListener itemClickListener;
    private final CommonDialog dialog;

    OkClickListener(VideoItemClickListener itemClickListener, CommonDialog dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
