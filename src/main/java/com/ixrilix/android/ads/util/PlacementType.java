package com.ixrilix.android.ads.util;

/** Where the ad sits: in the page, or over the whole screen. */
public enum PlacementType {
	inline, interstitial
}
