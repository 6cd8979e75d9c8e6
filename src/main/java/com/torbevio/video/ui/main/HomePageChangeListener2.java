package com.torbevio.video.ui.main;

import android.os.Build;
import android.support.v4.view.ViewPager;

class HomePageChangeListener2 implements ViewPager.OnPageChangeListener {
    final NewHomeActivity activity;

    HomePageChangeListener2(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Matches "2.3" anywhere in the release string, so "4.2.3" matches too; then the pager's
        // parent stops intercepting touches while scrolling.
        if (Build.VERSION.RELEASE.lastIndexOf("2.3") >= 0) {
            activity.recommendPager.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
