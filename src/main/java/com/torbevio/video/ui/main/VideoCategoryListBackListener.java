/*
 * Click handler that finishes VideoCategoryListActivity whatever view was clicked, closing the
 * category list screen.
 */
package com.torbevio.video.ui.main;

import android.view.View;

class VideoCategoryListBackListener implements View.OnClickListener {
    final VideoCategoryListActivity activity;

    VideoCategoryListBackListener(VideoCategoryListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
