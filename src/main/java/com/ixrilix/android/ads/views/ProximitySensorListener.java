/*
 * Loads the proximity script with near or far for each reading.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/** Fires the page's deviceproximity event: near or far. */
class ProximitySensorListener implements SensorEventListener {
	private final AdWebView webView;

	ProximitySensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Near means below the sensor's maximum range; a sensor with range 5 gives near at 0 and
		// far at 5.
		boolean near = event.values[0] < event.sensor.getMaximumRange();
		webView.loadUrl(String.format(webView.proximityJs, near ? "near" : "far"));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
