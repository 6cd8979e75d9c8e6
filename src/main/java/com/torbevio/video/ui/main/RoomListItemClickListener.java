/*
 * Item click handler for the room list: it logs an analytics event, then opens the room screen
 * with the tapped room's rid in a bundle.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.model.RoomInfo;

class RoomListItemClickListener implements AdapterView.OnItemClickListener {
    final RoomListActivity activity;

    RoomListItemClickListener(RoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        MobclickAgent.onEvent(activity, "clickGirl");
        // The position indexes the adapter's room list directly, so that list must match the rows
        // on screen.
        RoomInfo mRoomInfo = activity.roomAdapter.getRoomList().get(pos);
        Intent intent = new Intent(activity, RoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rid", mRoomInfo.getRid());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
