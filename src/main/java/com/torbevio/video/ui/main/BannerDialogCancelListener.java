package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

/**
 * Cancel button of the banner download dialog; it only dismisses the dialog.
 */
class BannerDialogCancelListener implements View.OnClickListener {
    final HomeBannerClickListener2 owner;
    private final CommonDialog commonDialog;

    BannerDialogCancelListener(HomeBannerClickListener2 owner, CommonDialog commonDialog) {
        this.owner = owner;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        commonDialog.cancelDialog();
    }
}
