package com.torbevio.video.ui.main;

import android.support.v4.view.ViewPager;

/**
<<<<<<< HEAD
 * 引导页翻页监听：引导页没有随翻页变化的视图
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideViewUi activity;

	GuidePageChangeListener(GuideViewUi activity) {
		this.activity = activity;
=======
 * The guide's pages need nothing done when they change: the pager shows each page itself.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideViewUi ui;

	GuidePageChangeListener(GuideViewUi ui) {
		this.ui = ui;
>>>>>>> w3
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
