package com.ixrilix.android.ads.util;

/** MRAID view states; MraidController.stateName() gives them in lower case ("default"). */
public enum ViewState {
	loading, Default, expanded, resized, hidden
}
