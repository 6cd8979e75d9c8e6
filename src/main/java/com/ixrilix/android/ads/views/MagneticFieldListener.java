/*
 * Stores each reading under the shared value lock, where AccelerometerListener uses it for the
 * rotation matrix. It then loads the magnetic script with the field's strength and axes.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Locale;

/** Keeps the magnetic field for the orientation and fires the page's devicemagneticfield event. */
class MagneticFieldListener implements SensorEventListener {
	private final AdWebView webView;

	MagneticFieldListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] v = event.values;
		synchronized (webView.valuesLock) {
			System.arraycopy(v, 0, webView.magnetValues, 0, 3);
		}
		// Strength is the vector length: axes 30, 40 and 0 give 50.0, which is passed as a string.
		double strength = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
		webView.loadUrl(String.format(Locale.US, webView.magneticJs, String.valueOf(strength), v[0], v[1], v[2]));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
