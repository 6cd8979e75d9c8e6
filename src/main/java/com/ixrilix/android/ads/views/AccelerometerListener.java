/*
 * Treats each reading it receives as gravity. Under the shared value lock it builds the
 * devicemotion script from the stored acceleration, gravity and rotation rate, then derives
 * orientation from gravity and the stored magnetic field. Both scripts are loaded only after the
 * locks are released.
 */
package com.ixrilix.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Locale;

/** Fires the page's devicemotion event, and its deviceorientation event from gravity and the magnetic field. */
class AccelerometerListener implements SensorEventListener {
	private final AdWebView webView;

	AccelerometerListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] o = new float[3];
		String motion;
		synchronized (webView.valuesLock) {
			System.arraycopy(event.values, 0, webView.gravityValues, 0, 3);
			float[] a = webView.accelValues, g = webView.gravityValues, r = webView.gyroValues;
			motion = String.format(Locale.US, webView.motionJs, a[0], a[1], a[2], g[0], g[1], g[2], r[0], r[1], r[2]);
			// valuesLock is taken before rotationLock here, so any code that holds both should
			// take them in this same order.
			synchronized (webView.rotationLock) {
				// If no rotation matrix can be built, for example before any magnetic reading is
				// stored, o stays all zero and the page gets 0 for every angle.
				if (SensorManager.getRotationMatrix(webView.rotationMatrix, null, g, webView.magnetValues)) {
					SensorManager.getOrientation(webView.rotationMatrix, o);
				}
			}
		}
		webView.loadUrl(motion);
		webView.loadUrl(String.format(Locale.US, webView.orientationJs, Math.toDegrees(o[1]), Math.toDegrees(o[2]),
				Math.toDegrees(o[0])));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		webView.lastAccuracy = accuracy;
	}
}
