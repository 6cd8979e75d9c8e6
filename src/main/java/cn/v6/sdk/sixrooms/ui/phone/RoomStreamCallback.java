/*
 * Handles room-info replies for RoomActivity's stream. Room info goes to showRoomInfo, the
 * privilege value is stored on wrapRoomInfo when that object exists, and errors are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.RoomInfoEngine;

/**
 * 房间信息相关回调
 */
class RoomStreamCallback implements RoomInfoEngine.CallBack {
	final RoomActivity activity;

	RoomStreamCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
	}

	@Override
	public void resultInfo(WrapRoomInfo wrapRoomInfo) {
		activity.showRoomInfo(wrapRoomInfo);
	}

	@Override
	public void rtmpURL(String rtmpUrl, String soure) {
		// An empty URL hides the progress bar and shows the live-over text without calling play.
		if (TextUtils.isEmpty(rtmpUrl)) {
			activity.loadingProgressBar.setVisibility(View.GONE);
			activity.liveOverText.setVisibility(View.VISIBLE);
		} else {
			// playUrl is assigned before play is called, with live, swfUrl and pageUrl parameters
			// appended to the URL.
			activity.playUrl = rtmpUrl + " live=1 swfUrl=http://media.example pageUrl=http://media.example";
			activity.play();

			// The second argument is posted as message 23, which RoomMessageHandler formats into
			// the live time label.
			if (!TextUtils.isEmpty(soure)) {
				Message msg = new Message();
				msg.obj = soure;
				msg.what = 23;
				activity.uiHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void getPriv(String isUserSafe) {
		if (activity.wrapRoomInfo != null) {
			activity.wrapRoomInfo.setIsUserSafe(isUserSafe);
		}
	}
}
