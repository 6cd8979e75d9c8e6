/*
 * Handles a tap on one home banner, found by the position fixed when the listener is built. Type 1
 * banners ask whether to download; banners whose vtype is positive and outside 1 to 4, 13 and 14
 * play after a network check; every other banner opens the detail screen.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.R;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.Banner;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkMonitor;

class NewHomeBannerClickListener implements View.OnClickListener {
    final NewHomeActivity.BannerPagerAdapter owner;
    private final int position;

    NewHomeBannerClickListener(NewHomeActivity.BannerPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position must still be a valid index into the activity's banners list when the tap
        // arrives.
        Banner banner = owner.activity.banners.get(position);
        // A missing or non-numeric vtype stays 0, which falls through to the detail screen unless
        // the banner is type 1.
        int vtype = 0;
        try {
            vtype = Integer.parseInt(banner.getVType());
        } catch (Exception e) {
        }
        // The type check runs first, so a type 1 banner asks to download whatever its vtype is.
        if (banner.getType() == 1) {
            CommonDialog commonDialog = new CommonDialog(owner.activity, 0);
            commonDialog.setTips(owner.activity.getString(R.string.download_title),
                    owner.activity.getString(R.string.download_tips),
                    owner.activity.getString(R.string.confirm),
                    owner.activity.getString(R.string.my_collect_cancel),
                    new BannerDownloadConfirmListener(this, banner, commonDialog),
                    new BannerDialogCancelListener(this, commonDialog));
            commonDialog.showDialog();
            return;

        } else if (vtype > 0 && vtype != 1 && vtype != 2 && vtype != 3 && vtype != 4 && vtype != 13 && vtype != 14) {
            SettingsStore es = new SettingsStore();
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                // With network notification off, playback starts at once whatever the network
                // type.
                if (!es.isNetworkNotify()) {
                    owner.activity.playVideo(banner);
                } else if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                    CommonDialog commonDialog = new CommonDialog(owner.activity, 0);
                    commonDialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放",
                            "取消播放", new BannerPlayConfirmListener(this, banner, commonDialog),
                            new BannerPlayCancelListener(this, commonDialog));
                    commonDialog.showDialog();
                } else {
                    owner.activity.playVideo(banner);
                }
            } else {
                // The type 2 dialog is used here with a single button.
                CommonDialog commonDialog = new CommonDialog(owner.activity, 2);
                commonDialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定",
                        new BannerNetworkUnavailableListener(this, commonDialog));
                commonDialog.showDialog();
            }

        } else {
            // The detail screen is given the string "0" as its last-number argument.
            VideoDetailUi.launch(owner.activity, banner.getVid(), "0");
        }
    }
}
