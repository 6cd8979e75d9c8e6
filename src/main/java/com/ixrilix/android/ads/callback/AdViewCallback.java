package com.ixrilix.android.ads.callback;

/** Handed in by the app with AdWebView.setViewCallback / setAdCallback; the library calls no member of it. */
public interface AdViewCallback {
}
