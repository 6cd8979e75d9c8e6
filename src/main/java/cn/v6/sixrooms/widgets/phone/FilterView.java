/*
 * A FrameLayout that takes every touch gesture away from its children at the intercept stage. All
 * events are then handled by this view's own onTouchEvent, which keeps the FrameLayout default.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 这个view的作用是，拦截所有event
 */
public class FilterView extends FrameLayout {

	public FilterView(Context context) {
		super(context);
	}

	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true for every event, ACTION_DOWN included, means no child view ever receives
		// a touch.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
