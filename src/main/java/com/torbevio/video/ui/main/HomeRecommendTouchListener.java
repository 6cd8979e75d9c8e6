package com.torbevio.video.ui.main;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * While a finger is on the banner pager, a home screen's ScrollView must not take the swipe
 * over; the pager handles the touch itself.
 */
class HomeRecommendTouchListener implements View.OnTouchListener {
	final Activity activity;

	HomeRecommendTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
