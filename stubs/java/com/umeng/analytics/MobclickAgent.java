package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Umeng analytics (analytics service, not available here): records events in memory. */
public class MobclickAgent {
	private static final List<String> EVENTS = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
	}

	public static synchronized void onResume(Context context) {
		EVENTS.add("resume:" + context.getClass().getName());
	}

	public static synchronized void onPause(Context context) {
		EVENTS.add("pause:" + context.getClass().getName());
	}

	/** The events recorded so far, oldest first. */
	public static synchronized List<String> events() {
		return new ArrayList<String>(EVENTS);
	}
}
