/*
 * Touch listener that gives focus to WebviewUi's web view on every touch and returns false, so the
 * touch is still handled normally.
 */
package com.torbevio.video.ui.play;

import android.view.MotionEvent;
import android.view.View;

class WebviewTouchListener implements View.OnTouchListener {
    final WebviewUi webview;

    WebviewTouchListener(WebviewUi webview) {
        this.webview = webview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        webview.webView.requestFocus();
        return false;
    }
}
