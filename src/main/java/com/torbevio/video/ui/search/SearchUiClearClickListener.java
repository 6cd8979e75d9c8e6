/*
 * Deletes every stored history entry through the DAO, then reloads history so the shown list
 * empties.
 */
package com.torbevio.video.ui.search;

import android.view.View;

class SearchUiClearClickListener
    implements android.view.View.OnClickListener
{
    final SearchUi ui;

    SearchUiClearClickListener(SearchUi searchui)
    {
        ui = searchui;
    }

    @Override
    public void onClick(View view)
    {
        ui.historyDao.clearAll();
        ui.loadHistory();
    }
}
