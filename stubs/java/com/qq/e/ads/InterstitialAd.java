package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GDT ad SDK (ad service, not available here): loading an interstitial ad
 * always fails, so the app's own fall-back runs.
 */
public class InterstitialAd {
	private InterstitialAdListener listener;

	public InterstitialAd(Activity activity, String appId, String positionId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Failed(this));
	}

	/** Never called here: no ad is ever received. */
	public void show(Activity activity) {
	}

	private static final class Failed implements Runnable {
		private final InterstitialAd ad;

		Failed(InterstitialAd ad) {
			this.ad = ad;
		}

		@Override
		public void run() {
			if (ad.listener != null) {
				ad.listener.onFail();
			}
		}
	}
}
