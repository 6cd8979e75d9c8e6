/*
 * Click handler that only dismisses the dialog it was given; it keeps the banner click listener as
 * owner but never reads the banner or the network.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

class BannerNetworkUnavailableListener implements View.OnClickListener {
    final NewHomeBannerClickListener owner;
    private final CommonDialog commonDialog;

    BannerNetworkUnavailableListener(NewHomeBannerClickListener owner, CommonDialog commonDialog) {
        this.owner = owner;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        commonDialog.cancelDialog();
    }
}
