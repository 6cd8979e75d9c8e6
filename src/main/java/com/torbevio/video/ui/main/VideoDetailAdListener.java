/*
 * Reports banner ad events on the video detail screen to Umeng analytics. A show event is logged
 * when an ad arrives and a click event when it is tapped; no-ad, close and exposure callbacks are
 * ignored.
 */
package com.torbevio.video.ui.main;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class VideoDetailAdListener implements AdListener {
    final VideoDetailUi detailUi;

    VideoDetailAdListener(VideoDetailUi ui) {
        detailUi = ui;
    }

    @Override
    public void onNoAd() {

    }

    @Override
    public void onBannerClosed() {

    }

    @Override
    public void onAdReceiv() {
        MobclickAgent.onEvent(detailUi, "DetailBannerShow");
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(detailUi, "DetailBannerClick");
    }
}
