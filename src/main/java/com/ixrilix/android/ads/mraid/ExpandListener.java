package com.ixrilix.android.ads.mraid;

/** Told when the ad expands, with the screen orientation it asked for (ActivityInfo.SCREEN_ORIENTATION_*). */
public interface ExpandListener {
	public void onExpand(int orientation);
}
