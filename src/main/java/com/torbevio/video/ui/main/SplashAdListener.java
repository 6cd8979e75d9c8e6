/*
 * Reacts to the splash interstitial ad. The ad is shown as soon as it is received. Both onBack and
 * onFail open NewHomeActivity and finish the splash activity so it leaves the back stack, while
 * exposure and click events do nothing.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;

import com.qq.e.ads.InterstitialAdListener;

class SplashAdListener implements InterstitialAdListener {

    final FullscreenActivity host;

    SplashAdListener(FullscreenActivity host) {
        this.host = host;
    }

    @Override
    public void onAdReceive() {
        host.interstitialAd.show(host);
    }

    @Override
    public void onExposure() {

    }

    @Override
    public void onClicked() {

    }

    @Override
    public void onBack() {
        Intent intent = new Intent(host, NewHomeActivity.class);
        host.startActivity(intent);
        host.finish();
    }

    @Override
    public void onFail() {
        Intent intent = new Intent(host, NewHomeActivity.class);
        host.startActivity(intent);
        host.finish();
    }
}
