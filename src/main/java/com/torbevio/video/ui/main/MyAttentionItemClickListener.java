/*
 * Opens the live room for a tapped grid entry. It records an analytics event named "clickGirl",
 * takes the room at that position from the adapter's list, and starts RoomActivity with the room's
 * rid under the extra key "rid".
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.model.RoomInfo;

class MyAttentionItemClickListener implements AdapterView.OnItemClickListener {

	final MyAttentionActivity activity;

	MyAttentionItemClickListener(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		MobclickAgent.onEvent(activity, "clickGirl");
		// This reads from the adapter's list rather than activity.roomList, because the adapter
		// can hold several appended pages while roomList holds only the latest page.
		RoomInfo roomInfo = activity.roomAdapter.getRoomList().get(position);
		Intent intent = new Intent(activity, RoomActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("rid", roomInfo.getRid());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
