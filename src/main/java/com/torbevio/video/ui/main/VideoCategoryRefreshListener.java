/*
 * Pull-down refresh for VideoCategoryFragment: the flag is set before loadData, so loadData resets
 * the page state and onRequestSuccess replaces the list instead of appending.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoCategoryRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final VideoCategoryFragment owner;

    VideoCategoryRefreshListener(VideoCategoryFragment fragment) {
        this.owner = fragment;
    }

    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        owner.page.setRefresh(true);
        owner.loadData();
    }
}
