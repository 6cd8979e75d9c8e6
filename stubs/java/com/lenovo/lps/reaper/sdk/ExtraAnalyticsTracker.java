package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Reaper SDK's resume/pause tracking with extra parameters: queues them on
 * AnalyticsTracker.
 */
public class ExtraAnalyticsTracker {

	public static void trackResume(Context context, Map params) {
		AnalyticsTracker.getInstance().trackEvent("Activity", "resume", context.getClass().getName() + " " + params, 0);
	}

	public static void trackPause(Context context, Map params) {
		AnalyticsTracker.getInstance().trackEvent("Activity", "pause", context.getClass().getName() + " " + params, 0);
	}
}
