/*
 * Keeps link navigation inside WebviewUi's web view. Each URL is loaded in place and the page is
 * hidden behind the progress bar and text. A new LoadingChromeClient reveals the page at 100
 * percent.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebviewClient extends WebViewClient {
    final WebviewUi webview;

    WebviewClient(WebviewUi webview) {
        this.webview = webview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        webview.progressBar.setVisibility(View.VISIBLE);
        webview.progressText.setVisibility(View.VISIBLE);
        webview.webView.setVisibility(View.GONE);
        view.setWebChromeClient(new LoadingChromeClient(this));
        return true;
    }
}
