package com.ixrilix.android.ads.callback;

/** Handed in by the app with AdWebView.setViewCallback and kept by the DeviceController; the library calls no member of it. */
public interface ViewCallback {
}
