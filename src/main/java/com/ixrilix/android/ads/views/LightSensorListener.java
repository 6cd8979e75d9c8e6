/*
 * Turns each lux reading into a level and loads the light script with both.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Locale;

/** Fires the page's devicelight event: dim, normal or bright, and the lux. */
class LightSensorListener implements SensorEventListener {
	private final AdWebView webView;

	LightSensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float lux = event.values[0];
		// Below 50 lux is dim, below 10000 is normal, and anything else is bright; 300 lux gives
		// normal, and 10000 gives bright.
		String level = lux < 50 ? "dim" : (lux < 10000 ? "normal" : "bright");
		webView.loadUrl(String.format(Locale.US, webView.lightJs, level, lux));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
