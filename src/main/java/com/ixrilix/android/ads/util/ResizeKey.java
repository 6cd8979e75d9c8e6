package com.ixrilix.android.ads.util;

/** Keys of the MRAID resize properties. */
public enum ResizeKey {
	width, height, offsetX, offsetY, customClosePosition, allowOffscreen
}
