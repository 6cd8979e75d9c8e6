package com.ixrilix.android.ads.util;

/** Keys of a calendar event the ad asks to add (createCalendarEvent). */
public enum CalendarKey {
	description, summary, location, start, end
}
