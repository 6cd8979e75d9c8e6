package com.ixrilix.android.ads.util;

/** Events fired to the ad page. */
public enum EventType {
	pictureAdded, calendarAddedEvent
}
