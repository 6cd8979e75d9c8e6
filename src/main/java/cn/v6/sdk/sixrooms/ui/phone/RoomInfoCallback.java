/*
 * Handles room-info replies for PersonalActivity. On an error, it hides loading, shows a
 * network-error toast and finishes the activity. On success, it stores the room info's id in
 * userId and posts message 5 to the activity's handler.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine;

/**
 * 房间信息相关回调
 */
class RoomInfoCallback implements RoomInfoEngine.CallBack {
	final PersonalActivity activity;

	RoomInfoCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorCode) {
		activity.hideLoading();
		activity.showToast(activity.getResources().getString(
				R.string.tip_network_error_title));
		activity.finish();
	}

	@Override
	public void resultInfo(WrapRoomInfo roomInfoBean) {
		activity.userId = roomInfoBean.getRoominfoBean().getId();
		activity.handler.sendEmptyMessage(5);
	}

	@Override
	public void rtmpURL(String url, String time) {

	}

	@Override
	public void getPriv(String type) {

	}
}
