/*
 * Progress reporter that WebviewClient installs on each followed link. It scales the 0 to 100
 * progress by 1000 onto the owning WebviewUi and shows a loading percentage. At 100 it hides the
 * bar and text and reveals the web view.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LoadingChromeClient extends WebChromeClient {
    final WebviewClient client;

    LoadingChromeClient(WebviewClient client) {
        this.client = client;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        client.webview.setProgress(newProgress * 1000);
        client.webview.progressText.setText("loading " + newProgress + "%");
        if (newProgress == 100) {
            client.webview.progressBar.setVisibility(View.GONE);
            client.webview.progressText.setVisibility(View.GONE);
            client.webview.webView.setVisibility(View.VISIBLE);

        }
    }
}
