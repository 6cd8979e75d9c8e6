/*
 * A vertical LinearLayout that watches the touches passing to its first AbsListView child. On
 * release it compares how far the finger moved since the press with PULL_DISTANCE and fires the
 * header or footer listener. refreshing blocks further triggers until the owner calls either
 * complete method.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 包住一个列表的刷新控件: 列表在顶部时下拉松手刷新头部, 在底部时上拉松手加载尾部 (可禁用上拉)
 */
public class PullToRefreshView extends LinearLayout {
	/** How far (px) a pull must go before letting go refreshes. */
	private static final int PULL_DISTANCE = 60;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private boolean banPullUp;
	private boolean refreshing;
	/**
	 * The Y position at ACTION_DOWN in this view's coordinates, compared with the position at
	 * ACTION_UP.
	 */
	private float downY;

	public PullToRefreshView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void isBanPullUpRefresh(boolean ban) {
		banPullUp = ban;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	private AbsListView list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView) {
				return (AbsListView) child;
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			AbsListView list = list();
			float dy = ev.getY() - downY;
			// The top counts as reached with no list, an empty list, or the first row showing with
			// its top not above the padding. For example, down at 100 and up at 180 gives dy 80 >
			// 60, so a header refresh starts.
			boolean atTop = list == null || list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
			// With no list, both ends count as reached. An empty list also counts as at the
			// bottom, since -1 >= -1.
			boolean atBottom = list == null || list.getLastVisiblePosition() >= list.getCount() - 1;
			if (dy > PULL_DISTANCE && atTop && headerListener != null) {
				refreshing = true;
				headerListener.onHeaderRefresh(this);
			} else if (-dy > PULL_DISTANCE && atBottom && !banPullUp && footerListener != null) {
				refreshing = true;
				footerListener.onFooterRefresh(this);
			}
		}
		// Events always pass on to the children, so the list keeps scrolling normally during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
