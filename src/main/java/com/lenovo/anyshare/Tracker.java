/*
 * Lifecycle hooks for start, stop, resume and pause, plus event tracking in three forms: bare,
 * with a label, or with attributes.
 */
package com.lenovo.anyshare;

import android.content.Context;

import java.util.HashMap;

/**
 * What Analytics forwards to each of its listeners.
 */
public interface Tracker {

	void onStart(Context context);

	void onStop(Context context);

	void onResume(Context context);

	void onPause(Context context);

	void trackEvent(Context context, String event);

	void trackEvent(Context context, String event, String label);

	void trackEvent(Context context, String event, HashMap attributes);
}
