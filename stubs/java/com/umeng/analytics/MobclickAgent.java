package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service that is not rebuilt here): it keeps
 * the events it is given in memory instead of sending them.
 */
public class MobclickAgent {

	private static final List<String> events = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
