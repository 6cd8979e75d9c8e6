/*
 * A RelativeLayout whose intercept decision can be handed to an OnOperateListener. Once a listener
 * is set, its answer alone decides whether touches are taken from the children. With no listener,
 * or after setting null, the normal RelativeLayout interception applies.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 这个page把onInterceptTouchEvent交给OnOperateListener处理，
 * 没有设置listener时按默认方式处理。
 */
public class GiftListPage extends RelativeLayout {
	/**
	 * Stays null until setOnOperateListener is called; passing null restores the default
	 * interception.
	 */
	private OnOperateListener operateListener;

	public GiftListPage(Context context) {
		super(context);
	}

	public GiftListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GiftListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return operateListener != null ? operateListener.onTouchEvent() : super
				.onInterceptTouchEvent(ev);
	}

	public void setOnOperateListener(OnOperateListener listener) {
		this.operateListener = listener;
	}

	/**
	 * 决定是否拦截event
	 */
	public interface OnOperateListener {
		/**
		 * Return true to make the page intercept; no MotionEvent is passed, so the answer cannot
		 * depend on the event.
		 */
		public boolean onTouchEvent();
	}

}
