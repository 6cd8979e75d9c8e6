/*
 * Ad callback for the offline episode list screen: receiving and clicking an ad each log an
 * analytics event under the same names the download manager screen uses, and the other callbacks
 * do nothing.
 */
package com.torbevio.video.ui.main;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class OfflineEpisodeAdListener implements AdListener {
    final OfflineEpisodeListUi ui;

    OfflineEpisodeAdListener(OfflineEpisodeListUi ui) {
        this.ui = ui;
    }

    @Override
    public void onAdReceiv() {
        MobclickAgent.onEvent(ui, "DetailBannerShow");
    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(ui, "DetailBannerClick");
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onNoAd() {
    }

    @Override
    public void onBannerClosed() {
    }
}
