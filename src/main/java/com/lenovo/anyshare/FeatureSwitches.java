package com.lenovo.anyshare;

public final class FeatureSwitches {

	/** Whether the server tells every user of the others. */
	public static boolean isUserSyncEnabled() {
		return true;
	}
}
