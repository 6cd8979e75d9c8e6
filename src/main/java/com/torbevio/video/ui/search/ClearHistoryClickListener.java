/*
 * On click, calls clearAll on the activity's history DAO, then loadHistory so the view is rebuilt
 * from the DAO.
 */
package com.torbevio.video.ui.search;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.historyDao.clearAll();
        this.activity.loadHistory();
    }
}
