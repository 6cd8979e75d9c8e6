/*
 * Loads the temperature script with each Celsius reading, given as Fahrenheit, Celsius and Kelvin.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Locale;

/** Fires the page's temperature event in Fahrenheit, Celsius and Kelvin. */
class TemperatureSensorListener implements SensorEventListener {
	private final AdWebView webView;

	TemperatureSensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float c = event.values[0];
		// For example, 20 °C gives 68 °F and 293.15 K.
		webView.loadUrl(String.format(Locale.US, webView.temperatureJs, c * 9 / 5 + 32, c, c + 273.15f));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
