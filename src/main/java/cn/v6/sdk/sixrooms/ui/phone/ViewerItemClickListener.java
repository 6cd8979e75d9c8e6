/*
 * Handles taps on a viewer list for RoomActivity. The tapped view and row id are ignored, and the
 * user info is fetched at the moment of the click.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * Passes the tapped position with the user info from getUserInfo.
 */
class ViewerItemClickListener implements AdapterView.OnItemClickListener {
	final RoomActivity activity;

	ViewerItemClickListener(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfoBean userInfoBean = activity.getUserInfo();
		activity.viewerTabClick(userInfoBean, position);
	}
}
