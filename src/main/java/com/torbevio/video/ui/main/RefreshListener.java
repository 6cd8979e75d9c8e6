/*
 * Handles pull-to-refresh on the video grid by flagging the page info as a refresh.
 * requestVideoList then resets page state, and the response replaces the list instead of appending
 * to it.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final VideoListFragment fragment;

    RefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.pageInfo.setRefresh(true);
        fragment.requestVideoList();//刷新视频数据
    }
}
