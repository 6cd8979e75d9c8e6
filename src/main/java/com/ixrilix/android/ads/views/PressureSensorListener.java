/*
 * Loads the pressure script with the sensor's first value each time it changes. Accuracy changes
 * go into the web view's lastAccuracy field, which the other sensor listeners write as well.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Locale;

/** Fires the page's atmpressure event (hPa). */
class PressureSensorListener implements SensorEventListener {
	private final AdWebView webView;

	PressureSensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		webView.loadUrl(String.format(Locale.US, webView.pressureJs, event.values[0]));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
