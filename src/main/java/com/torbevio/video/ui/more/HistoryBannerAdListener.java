/*
 * Forwards the history screen's banner ad events to analytics. A received ad and a click each log
 * one named event against the history activity, and the other three callbacks do nothing.
 */
package com.torbevio.video.ui.more;

import com.qq.e.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

class HistoryBannerAdListener implements AdListener {
	final PlayVideoHistroyUi historyUi;

	HistoryBannerAdListener(PlayVideoHistroyUi ui) {
		historyUi = ui;
	}

	@Override
	public void onAdReceiv() {
		MobclickAgent.onEvent(historyUi, "DetailBannerShow");
	}

	@Override
	public void onAdClicked() {
		MobclickAgent.onEvent(historyUi, "DetailBannerClick");
	}

	@Override
	public void onNoAd() {

	}

	@Override
	public void onBannerClosed() {

	}

	@Override
	public void onAdExposure() {

	}
}
