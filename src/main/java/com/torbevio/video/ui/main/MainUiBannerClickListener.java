/*
 * Opens the video detail screen for the banner at a fixed position. The banner's video id is
 * looked up in the main activity's banner list when clicked, and "0" is passed as the last
 * argument.
 */
package com.torbevio.video.ui.main;

import android.view.View;

class MainUiBannerClickListener implements View.OnClickListener {

	private final int position;
	final MainUiActivity.BannerPagerAdapter adapter;

	MainUiBannerClickListener(MainUiActivity.BannerPagerAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The banner list must still hold this position when the click arrives.
		VideoDetailUi.launch(adapter.activity, adapter.activity.banners.get(position).getVid(), "0");
	}

}
