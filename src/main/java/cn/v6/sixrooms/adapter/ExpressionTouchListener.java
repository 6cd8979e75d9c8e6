/*
 * Reports a press and a release on a view to the adapter's deleteSmileyListener as action codes 0
 * and 1; other motion events are ignored.
 */
package cn.v6.sixrooms.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏监听器
 */
class ExpressionTouchListener implements View.OnTouchListener{

	/** 持有当前类 */
	final ExpressionItemAdapter adapter;

	/**
	 * @param adapter
	 *            adapter
	 */
	ExpressionTouchListener(ExpressionItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (adapter.deleteSmileyListener != null) {
				// 按下表情动作
				adapter.deleteSmileyListener.onTouchAction(0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (adapter.deleteSmileyListener != null) {
				// 弹起表情动作
				adapter.deleteSmileyListener.onTouchAction(1);
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click and touch handling
		// still runs after this.
		return false;
	}

}
