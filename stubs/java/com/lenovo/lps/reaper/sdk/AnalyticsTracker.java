/*
 * The token, app name and version values are only stored, and nothing here reads them or the
 * initialized flag before queuing, so events are kept whether or not initialize ran; a setParam
 * entry joins only the next event, which clears them.
 */
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Lenovo Reaper analytics SDK tracker (analytics service, not available here):
 * events are queued in memory; dispatch() moves the queue to the dispatched list.
 */
public class AnalyticsTracker {

	private static final AnalyticsTracker instance = new AnalyticsTracker();

	private boolean initialized;
	private String token;
	private String appName;
	private int versionCode;
	private String versionName;
	private final Map params = new HashMap();
	public final List queued = new ArrayList();
	public final List dispatched = new ArrayList();

	public static AnalyticsTracker getInstance() {
		return instance;
	}

	public boolean isTrackerInitialized() {
		return initialized;
	}

	public void initialize(Context context) {
		initialize(context, null, context.getPackageName());
	}

	public void initialize(Context context, String token, String appName) {
		this.token = token;
		this.appName = appName;
		initialized = true;
	}

	public void setAppVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setAppVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setParam(int slot, String key, String value) {
		params.put(slot, key + "=" + value);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		trackEvent(category, action, label, value, null);
	}

	/** Queues "category/action/label" with the slot parameters set so far, which it then clears. */
	public synchronized void trackEvent(String category, String action, String label, int value, ParamMap extra) {
		StringBuilder event = new StringBuilder(category + "/" + action + "/" + label);
		if (!params.isEmpty()) {
			event.append(" ").append(params);
			params.clear();
		}
		if (extra != null) {
			event.append(" ").append(extra);
		}
		queued.add(event.toString());
	}

	public void trackResume(Context context) {
		trackEvent("Activity", "resume", context.getClass().getName(), 0);
	}

	public void trackPause(Context context) {
		trackEvent("Activity", "pause", context.getClass().getName(), 0);
	}

	public synchronized int countEvent() {
		return queued.size();
	}

	public synchronized void dispatch() {
		dispatched.addAll(queued);
		queued.clear();
	}
}
