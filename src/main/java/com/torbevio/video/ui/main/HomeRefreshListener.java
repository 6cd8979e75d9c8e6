/*
 * Reloads the video grid when the user pulls to refresh.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新数据监听
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final FilterVideoFragment host;

    HomeRefreshListener(FilterVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // The refresh flag is set before loadVideos runs so that the call sees it, whereas the
        // load-more path leaves the flag alone.
        host.page.setRefresh(true);
        host.loadVideos();
    }
}
