/*
 * Handles the reply to a cancel-follow request for RoomActivity. On a failure, the follow button
 * is enabled again and an error is shown. On success, the button is animated and switched to the
 * add-follow drawable and text.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.drawable.Drawable;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.CancelFollowEngine;

/**
 * 取消关注回调
 */
class CancelFollowCallback implements CancelFollowEngine.CallBack {
	final RoomActivity activity;

	CancelFollowCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
		// Enables the follow button again so the user can retry after an error.
		activity.addCancelFollowText.setEnabled(true);
		activity.showErrorToastBase(errorType);
	}

	@Override
	public void result(boolean bl) {
		// A false result changes no view and leaves the button's enabled state as it was.
		if (bl) {
			activity.addCancelFollowText.startAnimation(activity.alphaAnimation);
			Drawable succeedDrawable = activity.getResources().getDrawable(R.drawable.rooms_third_add_follow);
			String succeedMessage = activity.getString(R.string.add_follow);
			activity.setDelayedBackground(succeedDrawable, succeedMessage);
		}
	}

	@Override
	public void handleErrorInfo(String classcode, String descriptbean) {
		activity.addCancelFollowText.setEnabled(true);
		activity.handleErrorInfo(classcode, descriptbean, activity);
	}
}
