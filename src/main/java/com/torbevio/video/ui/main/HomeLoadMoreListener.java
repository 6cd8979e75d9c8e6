/*
 * Loads the next batch of videos when the last grid item becomes visible. It calls loadVideos
 * without setting the page's refresh flag.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final FilterVideoFragment host;

    HomeLoadMoreListener(FilterVideoFragment host) {
        this.host = host;
    }

    @Override
    public void onLastItemVisible() {
        host.loadVideos();
    }
}
