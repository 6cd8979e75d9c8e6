/*
 * When the grid's last item becomes visible, VideoCategoryListUi.loadVideos runs without setting
 * the refresh flag, unlike the pull-down refresh listener.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoCategoryListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final VideoCategoryListUi ui;

    VideoCategoryListLoadMoreListener(VideoCategoryListUi ui) {
        this.ui = ui;
    }

    public void onLastItemVisible() {
        this.ui.loadVideos();
    }
}
