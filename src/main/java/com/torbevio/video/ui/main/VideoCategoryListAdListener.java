/*
 * Ad callback for VideoCategoryListActivity that logs one MobclickAgent event when a list banner
 * ad is received and another when it is clicked; the other three callbacks are empty.
 */
package com.torbevio.video.ui.main;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class VideoCategoryListAdListener implements AdListener {
    final VideoCategoryListActivity activity;

    VideoCategoryListAdListener(VideoCategoryListActivity activity) {
        this.activity = activity;
    }

    public void onAdClicked() {
        MobclickAgent.onEvent(this.activity, "ListBannerOnclick");
    }

    public void onAdExposure() {
    }

    public void onAdReceiv() {
        MobclickAgent.onEvent(this.activity, "ListBannerShow");
    }

    public void onBannerClosed() {
    }

    public void onNoAd() {
    }
}
