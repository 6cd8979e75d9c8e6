/*
 * Click handler for the cancel button of a banner dialog; it only dismisses the dialog it was
 * built with and leaves the banner untouched.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class BannerDialogCancelListener implements View.OnClickListener {
    final NewHomeBannerClickListener owner;
    private final CommonDialog commonDialog;

    BannerDialogCancelListener(NewHomeBannerClickListener owner, CommonDialog commonDialog) {
        this.owner = owner;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        commonDialog.cancelDialog();
    }
}
