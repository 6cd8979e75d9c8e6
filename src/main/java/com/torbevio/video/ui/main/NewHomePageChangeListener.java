/*
 * Listens to the home banner pager and acts only while a page scrolls, on 2.3 releases telling the
 * pager's parent to stop intercepting touches.
 */
package com.torbevio.video.ui.main;

import android.os.Build;
import android.support.v4.view.ViewPager;

class NewHomePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewHomeActivity activity;

    NewHomePageChangeListener(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only on a 2.3 release, the pager's parent stops intercepting touches while scrolling.
        if (Build.VERSION.RELEASE.startsWith("2.3")) {
            // The release is matched by prefix, so a release such as 2.3.7 qualifies, and the
            // request is sent again on each scroll callback.
            activity.recommendPager.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
    }
}
