/*
 * Loads the next page when the grid's last item becomes visible; requestVideoList itself sends
 * nothing once no next page remains.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final VideoListFragment fragment;

    LoadMoreListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.requestVideoList();//加载更多视频列表
    }
}
