/*
 * When the category grid shows its last item, the fragment's loadData is called, which sends a
 * request only while hasNextPage holds.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoCategoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final VideoCategoryFragment owner;

    VideoCategoryLoadMoreListener(VideoCategoryFragment fragment) {
        this.owner = fragment;
    }

    public void onLastItemVisible() {
        owner.loadData();
    }
}
