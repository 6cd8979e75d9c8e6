/*
 * Tracks whether the current load failed: the flag is cleared when a page starts and set on an
 * error, so an onPageFinished after an error does nothing. Only a page that finishes while mraid
 * is still loading gets the setup; any later finished load only reports the ad as loaded.
 */
package com.ixrilix.android.ads.views;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.ads.mraid.MraidController;
import com.ixrilix.android.ads.util.Logger;
import com.ixrilix.android.ads.util.ViewState;

/**
 * When the ad page has loaded, tells its mraid object where and how it sits (placement, screen
 * and sizes, supported features, default state) and fires ready; a failed load fails the ad.
 */
class AdWebViewClient extends WebViewClient {
	private final AdWebView webView;
	private boolean loadFailed;

	AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadFailed = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadFailed) {
			return;
		}
		Logger.info("ad page loaded " + url);
		webView.setPageLoaded(true);
		webView.setJsEnabled(true);
		MraidController mraid = webView.getMraidController();
		// After the first setup the state is no longer loading, so later finished loads skip this
		// block.
		if (mraid.getState() == ViewState.loading) {
			DisplayMetrics dm = webView.displayMetrics;
			int[] loc = new int[2];
			webView.getLocationOnScreen(loc);
			mraid.setPlacementType(webView.getPlaceholderType());
			mraid.setScreenSize(dm.widthPixels, dm.heightPixels);
			mraid.setMaxSize(dm.widthPixels, dm.heightPixels);
			mraid.setDefaultPosition(loc[0], loc[1], webView.getWidth(), webView.getHeight());
			mraid.initSupports();
			// The state is set to default before ready fires, so ready handlers already see it.
			mraid.applyState(ViewState.Default);
			mraid.fireReady();
		}
		webView.onAdLoaded();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.warn("ad page failed " + errorCode + " " + description);
		// Set before onAdFailed, so an onPageFinished that may follow skips the loaded path.
		loadFailed = true;
		webView.onAdFailed();
	}
}
