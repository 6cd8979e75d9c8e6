/*
 * Progress reporter that PlayVideoWebViewClient installs on each followed link. It scales the 0 to
 * 100 progress by 1000 onto the owning PlayVideoWebviewUi and shows a loading percentage. At 100
 * it hides the bar and text and reveals the web view.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PlayVideoLoadingChromeClient extends WebChromeClient {
    final PlayVideoWebViewClient client;

    PlayVideoLoadingChromeClient(PlayVideoWebViewClient client) {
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
