/*
 * When the list's last row becomes visible, asks SearchUi for more results with false, leaving the
 * refresh flag unset.
 */
package com.torbevio.video.ui.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchUiRefreshListener
    implements PullToRefreshBase.OnLastItemVisibleListener
{
    final SearchUi ui;

    SearchUiRefreshListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void onLastItemVisible()
    {
        ui.requestSearchResults(false);
    }
}
