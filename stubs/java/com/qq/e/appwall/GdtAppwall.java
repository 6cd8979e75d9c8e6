package com.qq.e.appwall;

import android.app.Activity;

/** Stand-in for the GDT app wall (ad service, not available here): the wall has no apps and shows nothing. */
public class GdtAppwall {
	public GdtAppwall(Activity activity, String appId, String positionId, boolean testMode) {
	}

	public void doShowAppWall() {
	}
}
