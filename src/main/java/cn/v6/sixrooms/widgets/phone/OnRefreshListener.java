/*
 * Callback fired by a PullToRefreshWidget when the user pulls it to refresh.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * PullToRefreshWidget 的下拉刷新回调
 */
public interface OnRefreshListener {
	void onRefresh(PullToRefreshWidget view);
}
