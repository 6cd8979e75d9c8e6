/*
 * Click handler that opens SearchActivity over VideoCategoryListActivity with an explicit intent
 * carrying no extras; this listener does not finish the list activity, so it stays beneath.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;

import com.torbevio.video.ui.search.SearchActivity;

class VideoCategoryListSearchClickListener implements View.OnClickListener {
    final VideoCategoryListActivity activity;

    VideoCategoryListSearchClickListener(VideoCategoryListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SearchActivity.class);
        this.activity.startActivity(intent);
    }
}
