/*
 * When the list's last row becomes visible, asks SearchActivity for more results with false,
 * without touching the page state's refresh flag.
 */
package com.torbevio.video.ui.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ActivityRefreshListener
    implements PullToRefreshBase.OnLastItemVisibleListener
{
    final SearchActivity activity;

    ActivityRefreshListener(SearchActivity searchactivity)
    {
        activity = searchactivity;
    }

    @Override
    public void onLastItemVisible()
    {
        activity.requestSearchResults(false);
    }
}
