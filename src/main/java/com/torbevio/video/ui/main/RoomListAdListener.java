/*
 * Ad callback for RoomListActivity that reports two MobclickAgent events, one when a banner ad is
 * received and one when it is clicked, while the exposure, close and no-ad callbacks do nothing.
 */
package com.torbevio.video.ui.main;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class RoomListAdListener implements AdListener {
    final RoomListActivity activity;

    RoomListAdListener(RoomListActivity activity) {
        this.activity = activity;
    }

    public void onAdClicked() {
        MobclickAgent.onEvent(this.activity, "DetailBannerClick");
    }

    public void onAdExposure() {
    }

    public void onAdReceiv() {
        MobclickAgent.onEvent(this.activity, "DetailBannerShow");
    }

    public void onBannerClosed() {
    }

    public void onNoAd() {
    }
}
