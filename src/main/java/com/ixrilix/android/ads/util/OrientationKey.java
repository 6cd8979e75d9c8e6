package com.ixrilix.android.ads.util;

/** Keys of the MRAID orientation properties. */
public enum OrientationKey {
	allowOrientationChange, forceOrientation
}
