package com.ixrilix.android.ads.views;

/** Hands back an int result (a share's result code). */
public interface IntCallback {
	public void onIntResult(int result);
}
