/*
 * Pull-down refresh handler that sets the activity's page refresh flag before calling
 * loadNextPage, so the flag is already set when that load runs.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RoomListRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final RoomListActivity activity;

    RoomListRefreshListener(RoomListActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        this.activity.page.setRefresh(true);
        this.activity.loadNextPage();
    }
}
