/*
 * Copies the three axes of each reading into the web view's acceleration array under the shared
 * value lock. It fires nothing itself; AccelerometerListener sends these values with its next
 * devicemotion event.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Keeps the acceleration without gravity for the page's devicemotion event. */
class LinearAccelerationListener implements SensorEventListener {
	private final AdWebView webView;

	LinearAccelerationListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (webView.valuesLock) {
			System.arraycopy(event.values, 0, webView.accelValues, 0, 3);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
