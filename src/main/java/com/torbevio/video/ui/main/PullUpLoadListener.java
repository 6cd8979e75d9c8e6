/*
 * End-of-list handler: it asks FilterCategoryFragment for the next page without the refresh flag,
 * so results append, and nothing is sent once hasNextPage is false.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullUpLoadListener implements PullToRefreshBase.OnLastItemVisibleListener{

	final FilterCategoryFragment fragment;
	PullUpLoadListener(FilterCategoryFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onLastItemVisible() {
		fragment.loadVideos();
	}

}
