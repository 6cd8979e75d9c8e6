package com.ixrilix.android.ads;

/** The device's last known position, told to the ad page when the ad's own AdInfo has none. */
public final class AdLocation {
	public static double latitude;
	public static double longitude;
}
