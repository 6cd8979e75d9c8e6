/*
 * Handles the cancel button of the mobile-data prompt that VideoItemClickListener builds. The
 * click only cancels the dialog, so no video starts playing.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class CancelClickListener implements View.OnClickListener {
    final VideoItemClickListener itemClickListener;
    private final CommonDialog dialog;

    CancelClickListener(VideoItemClickListener itemClickListener, CommonDialog dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancelDialog();
    }
}
