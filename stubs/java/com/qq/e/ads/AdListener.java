package com.qq.e.ads;

/** Stand-in for the GDT ad SDK (ad service, not available here): banner ad callbacks. */
public interface AdListener {
	void onAdReceiv();

	void onAdClicked();

	void onAdExposure();

	void onNoAd();

	void onBannerClosed();
}
