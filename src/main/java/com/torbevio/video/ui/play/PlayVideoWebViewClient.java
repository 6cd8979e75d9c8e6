/*
 * Keeps link navigation inside the web view. Each URL is loaded in place and the page is hidden
 * behind the progress bar and text. A fresh PlayVideoLoadingChromeClient reveals the page at 100
 * percent, and returning true marks the load as handled.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayVideoWebViewClient extends WebViewClient {
    final PlayVideoWebviewUi webview;

    PlayVideoWebViewClient(PlayVideoWebviewUi webview) {
        this.webview = webview;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        webview.progressBar.setVisibility(View.VISIBLE);
        webview.progressText.setVisibility(View.VISIBLE);
        webview.webView.setVisibility(View.GONE);
        view.setWebChromeClient(new PlayVideoLoadingChromeClient(this));
        return true;
    }
}
