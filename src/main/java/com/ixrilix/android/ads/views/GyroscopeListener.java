/*
 * Stores the gyroscope's rates under the shared value lock, converted from radians to degrees per
 * second. It fires nothing itself; AccelerometerListener reads these values when it builds
 * devicemotion.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Keeps the rotation rate (degrees a second) for the page's devicemotion event. */
class GyroscopeListener implements SensorEventListener {
	private final AdWebView webView;

	GyroscopeListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		synchronized (webView.valuesLock) {
			for (int i = 0; i < 3; i++) {
				// For example, 1 rad/s becomes about 57.3.
				webView.gyroValues[i] = (float) Math.toDegrees(event.values[i]);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
