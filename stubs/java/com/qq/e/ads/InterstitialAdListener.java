package com.qq.e.ads;

/** Stand-in for the GDT ad SDK (ad service, not available here): interstitial ad callbacks. */
public interface InterstitialAdListener {
	void onAdReceive();

	void onExposure();

	void onClicked();

	void onBack();

	void onFail();
}
