package com.qq.e.ads;

/** Stand-in for the GDT ad SDK (ad service, not available here): banner sizes. */
public enum AdSize {
	BANNER
}
