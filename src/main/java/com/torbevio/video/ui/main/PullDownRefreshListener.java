/*
 * Pull-down handler for FilterCategoryFragment: it flags the page as a refresh so loadVideos
 * resets paging and the reply replaces the grid instead of appending.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView>{

	final FilterCategoryFragment fragment;
	PullDownRefreshListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		fragment.page.setRefresh(true);
		fragment.loadVideos();
	}
	
}
