/*
 * Confirm handler for a banner play dialog: it reaches the activity through its owner chain,
 * starts playback of the banner it was built with, and only then dismisses the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.Banner;
import com.torbevio.video.ui.widget.CommonDialog;

class BannerPlayConfirmListener implements View.OnClickListener {
    final NewHomeBannerClickListener owner;
    private final Banner banner;
    private final CommonDialog commonDialog;

    BannerPlayConfirmListener(NewHomeBannerClickListener owner, Banner banner, CommonDialog commonDialog) {
        this.owner = owner;
        this.banner = banner;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.playVideo(banner);
        commonDialog.cancelDialog();
    }
}
