/*
 * Called on every small change of device angle, it compares the configuration orientation with the
 * one cached on the web view. Only when they differ does it store the new value and send the
 * current display size to the mraid controller.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;

/** When the screen turns, tells the ad page the new screen size. */
class AdOrientationListener extends OrientationEventListener {
	private final AdWebView webView;
	private final Context context;

	AdOrientationListener(AdWebView webView, Context context) {
		super(context);
		this.webView = webView;
		this.context = context;
	}

	@Override
	public void onOrientationChanged(int degrees) {
		int now = context.getResources().getConfiguration().orientation;
		if (now != webView.orientation) {
			webView.orientation = now;
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			webView.getMraidController().setScreenSize(dm.widthPixels, dm.heightPixels);
		}
	}
}
