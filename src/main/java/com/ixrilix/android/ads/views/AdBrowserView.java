/*
 * Builds a vertical layout in which a JavaScript-enabled web view takes all spare height and a
 * bottom bar holds the back button. Other code reaches the web view, bar and button through the
 * package-visible fields, and AdDialog adds its share button to the bar.
 */
package com.ixrilix.android.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The ad browser's page: a web view over a bar with the back button. */
public class AdBrowserView extends LinearLayout {

	/** Told when the back button is pressed. */
	public interface BrowserListener {
		public void onBackClicked();
	}

	/**
	 * Static, so one listener is shared by every browser view.
	 */
	public static BrowserListener browserListener;

	final WebView webView;
	final LinearLayout bar;
	final TextView backButton;
	final int pressedColor = Color.LTGRAY;

	public AdBrowserView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this web view.
		webView.setWebViewClient(new WebViewClient());
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		bar = new LinearLayout(context);
		backButton = new TextView(context);
		backButton.setText("后退");
		backButton.setGravity(Gravity.CENTER);
		backButton.setTextColor(Color.BLACK);
		backButton.setOnTouchListener(new BrowserTouchListener(this));
		bar.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
