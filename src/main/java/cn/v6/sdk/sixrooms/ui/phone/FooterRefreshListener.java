/*
 * Pull-up handler for the picture list. It advances the activity's shared page counter first, then
 * requests that page; MBlogPicCallback steps the counter back if the request fails.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.WeiBoListView;

/**
 * 上拉加载下一页配图
 */
class FooterRefreshListener implements WeiBoListView.OnFooterRefreshListener {

	final MBlogPicActivity activity;

	FooterRefreshListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(WeiBoListView view) {
		activity.currentPage++;
		activity.engine.getMBlogPic(activity.blogRid, String.valueOf(activity.currentPage), activity.maxPerPage);
	}
}
