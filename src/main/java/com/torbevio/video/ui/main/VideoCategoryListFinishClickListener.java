/*
 * Click handler that finishes VideoCategoryListActivity for any clicked view, closing the list
 * screen.
 */
package com.torbevio.video.ui.main;

import android.view.View;

class VideoCategoryListFinishClickListener implements View.OnClickListener {
    final VideoCategoryListActivity activity;

    VideoCategoryListFinishClickListener(VideoCategoryListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
