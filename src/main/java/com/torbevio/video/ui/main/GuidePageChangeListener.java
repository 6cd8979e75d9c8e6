/*
 * Implements all three pager callbacks with empty bodies, so paging through the guide screen
 * triggers no work here.
 */
package com.torbevio.video.ui.main;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页监听：引导页没有随翻页变化的视图
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideViewUi activity;

	GuidePageChangeListener(GuideViewUi activity) {
		this.activity = activity;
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
