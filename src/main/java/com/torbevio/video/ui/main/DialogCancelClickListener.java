/*
 * Handles the cancel button of the mobile-data warning dialog by dismissing it without playing
 * anything. The host reference is stored, but onClick does not use it.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class DialogCancelClickListener implements View.OnClickListener {

    final FilterVideoItemClickListener host;
    private final CommonDialog commonDialog;

    DialogCancelClickListener(FilterVideoItemClickListener host, CommonDialog commonDialog) {
        this.host = host;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        commonDialog.cancelDialog();
    }
}
