/*
 * Click handler on the room list screen that opens MyAttentionActivity with an explicit intent
 * carrying no extras.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;

class RoomListMyAttentionClickListener implements View.OnClickListener {
    final RoomListActivity activity;

    RoomListMyAttentionClickListener(RoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyAttentionActivity.class);
        activity.startActivity(intent);
    }
}
