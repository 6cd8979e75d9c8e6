/*
 * Reports banner ad events on the episode list screen to Umeng analytics, with EpisodeListUi as
 * the context. A received ad logs a show event and a tap logs a click event; the other callbacks
 * do nothing.
 */
package com.torbevio.video.ui.main;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class EpisodeAdListener implements AdListener {
    final EpisodeListUi episodeListUi;

    EpisodeAdListener(EpisodeListUi ui) {
        episodeListUi = ui;
    }

    @Override
    public void onNoAd() {

    }

    @Override
    public void onBannerClosed() {

    }

    @Override
    public void onAdReceiv() {
        MobclickAgent.onEvent(episodeListUi, "DetailBannerShow");
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(episodeListUi, "DetailBannerClick");
    }
}
