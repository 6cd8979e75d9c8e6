package com.ixrilix.android.ads.callback;

/** Handed in by the app with AdWebView.setDeviceListener and kept by the DeviceController; the library calls no member of it. */
public interface DeviceListener {
}
