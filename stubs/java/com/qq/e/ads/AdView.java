package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad SDK (ad service, not available here): a plain empty view; every fetch
 * reports that no ad was received, so the app's own fall-backs run.
 */
public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String appId, String positionId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void fetchAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new NoAd(this));
	}

	private static final class NoAd implements Runnable {
		private final AdView view;

		NoAd(AdView view) {
			this.view = view;
		}

		@Override
		public void run() {
			if (view.listener != null) {
				view.listener.onNoAd();
			}
		}
	}
}
