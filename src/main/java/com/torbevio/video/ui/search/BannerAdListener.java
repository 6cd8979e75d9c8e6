/*
 * Reports banner ad events to Umeng analytics for the owning SearchUi. A received ad logs a show
 * event and a click logs a click event; the other callbacks do nothing.
 */
package com.torbevio.video.ui.search;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class BannerAdListener implements AdListener {
    final SearchUi ui;

    BannerAdListener(SearchUi ui) {
        this.ui = ui;
    }

    @Override
    public void onAdReceiv() {
        MobclickAgent.onEvent(this.ui, "DetailBannerShow");
    }

    @Override
    public void onAdExposure() {
    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(this.ui, "DetailBannerClick");
    }

    @Override
    public void onBannerClosed() {
    }

    @Override
    public void onNoAd() {
    }
}
