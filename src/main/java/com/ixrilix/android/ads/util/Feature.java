package com.ixrilix.android.ads.util;

/** Features the ad page can ask about with mraid.supports(). */
public enum Feature {
	sms, tel, calendar, storePicture, inlineVideo
}
