/*
 * Pull-down refresh for VideoCategoryListUi: sets pageState's refresh flag and then calls
 * loadVideos, the same two steps the filter click handler ends with.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoCategoryListRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final VideoCategoryListUi ui;

    VideoCategoryListRefreshListener(VideoCategoryListUi ui) {
        this.ui = ui;
    }

    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        this.ui.pageState.setRefresh(true);
        this.ui.loadVideos();
    }
}
