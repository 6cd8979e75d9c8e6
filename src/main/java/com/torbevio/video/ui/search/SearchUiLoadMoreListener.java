/*
 * Handles a pull-to-refresh in SearchUi by setting the page state to refresh and requesting
 * results with true. It does so only when the search field holds non-blank text; the field itself
 * is read, not a stored keyword.
 */
package com.torbevio.video.ui.search;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torbevio.video.util.StringUtils;

class SearchUiLoadMoreListener
    implements PullToRefreshBase.OnRefreshListener<ListView>
{
    final SearchUi ui;

    SearchUiLoadMoreListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        if (!StringUtils.isBlank(ui.searchEdit.getText().toString()))
        {
            ui.pageState.setRefresh(true);
            ui.requestSearchResults(true);
        }
    }
}
