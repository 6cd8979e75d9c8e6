/*
 * Confirm handler for a banner download dialog: it logs an analytics event, tags the banner's
 * origin, passes the banner to the home activity's APK download and then dismisses the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.model.Banner;
import com.torbevio.video.ui.widget.CommonDialog;

class BannerDownloadConfirmListener implements View.OnClickListener {
    final NewHomeBannerClickListener owner;
    private final Banner banner;
    private final CommonDialog commonDialog;

    BannerDownloadConfirmListener(NewHomeBannerClickListener owner, Banner banner, CommonDialog commonDialog) {
        this.owner = owner;
        this.banner = banner;
        this.commonDialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner.owner.activity, "bannerAdDownload");
        // From value 0 tags the request as coming from a banner; the home category confirm handler
        // sets 1 instead.
        banner.setFrom(0);
        owner.owner.activity.handleApkDownload(banner);
        commonDialog.cancelDialog();
    }
}
