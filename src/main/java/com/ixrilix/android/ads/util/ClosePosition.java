package com.ixrilix.android.ads.util;

/** MRAID customClosePosition values; the names use "_" where MRAID writes "-". */
public enum ClosePosition {
	top_left, top_right, center, bottom_left, bottom_right, top_center, bottom_center
}
