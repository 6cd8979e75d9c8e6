/*
 * Handles a pull-to-refresh in SearchActivity by marking the page state as refreshing and
 * requesting results with true. It does this only when a non-blank keyword is stored, so a pull
 * before any search does nothing.
 */
package com.torbevio.video.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torbevio.video.util.StringUtils;

class ActivityLoadMoreListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final SearchActivity activity;

    ActivityLoadMoreListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        if (!StringUtils.isBlank(activity.keyword))
        {
            activity.pageState.setRefresh(true);
            activity.requestSearchResults(true);
        }
    }
}
