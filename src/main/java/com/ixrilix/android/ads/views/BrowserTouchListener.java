/*
 * Touch handler for AdBrowserView's back button. On press it shows pressedColor and notifies the
 * static browserListener, and on release it clears the colour and steps the WebView back when it
 * has history. Returning true consumes every event, so other click handling on the button never
 * runs.
 */
package com.ixrilix.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

class BrowserTouchListener implements View.OnTouchListener {
	final AdBrowserView browserView;
	BrowserTouchListener(AdBrowserView view) {
		this.browserView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			browserView.backButton.setBackgroundColor(browserView.pressedColor);
			if (AdBrowserView.browserListener != null) {
				AdBrowserView.browserListener.onBackClicked();
			}
			break;

		case MotionEvent.ACTION_UP:
			browserView.backButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);

			if (browserView.webView != null) {
				if(browserView.webView.canGoBack()){
					browserView.webView.goBack();
				}
			}
			break;
		default:
		}
		return true;
	}
}
