/*
 * Click handler that finishes RoomListActivity, whichever view was tapped, closing the room list
 * screen.
 */
package com.torbevio.video.ui.main;

import android.view.View;

class RoomListFinishClickListener implements View.OnClickListener {
    final RoomListActivity activity;

    RoomListFinishClickListener(RoomListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
