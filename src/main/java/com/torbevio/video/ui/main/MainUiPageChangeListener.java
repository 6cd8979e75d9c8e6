/*
 * Watches the main screen's banner pager. Only onPageScrolled acts; the other two callbacks are
 * empty. The prefix test on the release string matches every 2.3.x release, and the request is
 * repeated on each scroll callback.
 */
package com.torbevio.video.ui.main;

import android.support.v4.view.ViewPager;

class MainUiPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainUiActivity activity;

	MainUiPageChangeListener(MainUiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// On Android 2.3 the parent must not intercept touches while the banner scrolls
		if (android.os.Build.VERSION.RELEASE.startsWith("2.3")) {
			activity.bannerPager.getParent().requestDisallowInterceptTouchEvent(
					true);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}

}
