/*
 * Handles each picture page for MBlogPicActivity. Results are appended to the shared list that
 * feeds both the grid and pager adapters. Failures undo the page increment made by
 * FooterRefreshListener, so the next pull retries the same page. Pull-up stops once the list
 * reaches totalCount or the current page reaches the page count in resultInfo.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.engine.MBlogPicEngine;

import java.util.ArrayList;

/**
 * 一页配图到达: 加到列表末尾; 已取到全部 (total) 时不再上拉加载
 */
class MBlogPicCallback implements MBlogPicEngine.CallBack {

	final MBlogPicActivity activity;

	MBlogPicCallback(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void resultList(ArrayList<NetPic> results) {
		activity.picList.addAll(results);
		activity.adapter.notifyDataSetChanged();
		activity.pagerAdapter.notifyDataSetChanged();
		activity.pullToRefreshList.onFooterRefreshComplete();
		// Uses >= so an overshoot also stops loading; for example, with totalCount 40, reaching 40
		// or 45 items bans further pulls, while 39 does not.
		if (activity.picList.size() >= activity.totalCount) {
			activity.pullToRefreshList.isBanPullUpRefresh(true);
		}
	}

	@Override
	public void error(int type) {
		activity.currentPage--;
		activity.pullToRefreshList.onFooterRefreshComplete();
		activity.showErrorToastBase(type);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		activity.currentPage--;
		activity.pullToRefreshList.onFooterRefreshComplete();
		activity.handleErrorInfo(code, msg, activity);
	}

	@Override
	public void resultInfo(String resultInfo) {
		// 总页数: 已是最后一页时不再上拉加载
		if (activity.currentPage >= Integer.parseInt(resultInfo)) {
			activity.pullToRefreshList.isBanPullUpRefresh(true);
		}
	}
}
