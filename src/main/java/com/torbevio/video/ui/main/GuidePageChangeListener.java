package com.torbevio.video.ui.main;

import android.support.v4.view.ViewPager;

/**
 * The guide's pages need nothing done when they change: the pager shows each page itself.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideViewUi ui;

	GuidePageChangeListener(GuideViewUi ui) {
		this.ui = ui;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
