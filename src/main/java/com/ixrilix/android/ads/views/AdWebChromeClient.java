package com.ixrilix.android.ads.views;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.ixrilix.android.ads.util.Logger;

/** Passes the ad page's console output to the library's log. */
class AdWebChromeClient extends WebChromeClient {
	private final AdWebView webView;

	AdWebChromeClient(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Logger.debug("ad page " + webView.getPageUrl() + ": " + message.message());
		return true;
	}
}
