package com.ixrilix.android.ads.callback;

/** The app's listener for an ad's life: loaded, failed, opened, expanded, resized, closed. */
public interface AdListener {
	public void onAdLoaded();

	public void onAdFailed();

	public void onAdOpened();

	public void onAdExpanded();

	public void onAdResized();

	public void onAdClosed();
}
