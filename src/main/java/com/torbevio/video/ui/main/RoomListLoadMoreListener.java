/*
 * Endless scrolling for RoomListActivity: each time the pull-to-refresh list reports its last item
 * visible, loadNextPage is asked for more.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RoomListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final RoomListActivity activity;

    RoomListLoadMoreListener(RoomListActivity activity) {
        this.activity = activity;
    }

    public void onLastItemVisible() {
        this.activity.loadNextPage();
    }
}
