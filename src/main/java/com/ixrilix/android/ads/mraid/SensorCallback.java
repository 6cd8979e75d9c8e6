package com.ixrilix.android.ads.mraid;

/** Handed in by the app with AdWebView.setSensorCallback; the library calls no member of it. */
public interface SensorCallback {
}
