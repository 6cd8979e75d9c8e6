package com.torbevio.video.ui.main;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手指在banner上时，外层ScrollView不接管滑动，由banner自己翻页
 */
class BannerTouchListener implements View.OnTouchListener {
	final Activity activity;

	BannerTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
