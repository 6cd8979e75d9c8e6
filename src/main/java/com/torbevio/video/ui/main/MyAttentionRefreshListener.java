/*
 * On pull-to-refresh, sets the page's refresh flag before asking BbInfoUtils for the followed live
 * list again with the activity's shared callback. The callback sees that flag and replaces the
 * list instead of appending to it.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import cn.v6.sixrooms.utils.BbInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyAttentionRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final MyAttentionActivity activity;

	MyAttentionRefreshListener(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		activity.page.setRefresh(true);
		BbInfoUtils.getFollowLiveList(activity, activity.roomCallBack);
	}

}
