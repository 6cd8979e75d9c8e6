package com.ixrilix.android.ads.util;

/** MRAID forceOrientation values. */
public enum Orientation {
	portrait, landscape, none
}
