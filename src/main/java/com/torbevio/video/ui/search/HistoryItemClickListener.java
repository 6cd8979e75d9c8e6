/*
 * Handles taps on the activity's shared list, which shows either search tips or saved history. A
 * non-empty tipList is taken to mean tips are shown, so the tapped tip fills the input and is
 * searched at once. Otherwise the tapped history key only fills the input, with the cursor moved
 * to its end.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;


class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.tipList.size() != 0) {
            this.activity.searchInput.setText((CharSequence) this.activity.tipList.get(position));
            this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
            this.activity.keyword = this.activity.searchInput.getText().toString().trim();
            this.activity.searchKeyword(this.activity.keyword);
            return;
        }
        this.activity.searchInput.setText(this.activity.historyKeys.get(position).getSearch_key());
        this.activity.searchInput.setSelection(this.activity.searchInput.getText().length());
    }
}
