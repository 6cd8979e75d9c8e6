/*
 * Progress reporter for WebviewUi: it writes progress times 1000 to the UI and shows the bare
 * percentage, and at 100 hides the bar and text and shows the web view; LoadingChromeClient adds a
 * loading prefix instead.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebviewProgressChromeClient extends WebChromeClient {
    final WebviewUi webview;

    WebviewProgressChromeClient(WebviewUi webview) {
        this.webview = webview;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webview.setProgress(newProgress * 1000);
        webview.progressText.setText(newProgress + "%");
        if (newProgress == 100) {
            webview.progressBar.setVisibility(View.GONE);
            webview.progressText.setVisibility(View.GONE);
            webview.webView.setVisibility(View.VISIBLE);

        }
    }
}
