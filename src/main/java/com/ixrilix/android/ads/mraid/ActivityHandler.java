package com.ixrilix.android.ads.mraid;

import android.app.Activity;

import com.ixrilix.android.ads.views.AdWebView;

/** The app's hook for placing the ad view in, and taking it out of, its activity. */
public interface ActivityHandler {
	public void attach(Activity activity, AdWebView view);

	public void detach(Activity activity);
}
