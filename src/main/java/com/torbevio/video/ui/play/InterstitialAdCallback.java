/*
 * Receives interstitial ad events. Once the ad has loaded, it is shown over the player activity
 * and a "showPause" analytics event is logged, and a click logs "playADOnclick". Back, exposure
 * and failure events are ignored.
 */
package com.torbevio.video.ui.play;

import com.qq.e.ads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

//腾讯广告回调
class InterstitialAdCallback implements InterstitialAdListener {
    final VideoViewBuffer videoBuffer;
    InterstitialAdCallback(VideoViewBuffer videoBuffer) {
        this.videoBuffer = videoBuffer;
    }
    @Override
    public void onAdReceive() {
        // 这里展示插屏广告
        videoBuffer.interstitialAd.show(videoBuffer);
        MobclickAgent.onEvent(videoBuffer,
                "showPause");
    }
    @Override
    public void onBack() {
        // do nothing
    }
    @Override
    public void onExposure() {
        // do nothing
    }
    @Override
    public void onClicked() {
        MobclickAgent.onEvent(videoBuffer,
                "playADOnclick");
    }

    @Override
    public void onFail() {
        // do nothing
    }
}
