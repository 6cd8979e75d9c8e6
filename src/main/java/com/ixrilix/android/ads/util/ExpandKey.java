package com.ixrilix.android.ads.util;

/** Keys of the MRAID expand properties. */
public enum ExpandKey {
	width, height, useCustomClose, isModal
}
