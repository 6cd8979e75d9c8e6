/*
 * Applies the follow-status reply to RoomActivity. When the user is not following, the add-follow
 * button is shown; otherwise the followed icon and text are shown. In both cases titleVisible is
 * set and the status is recorded.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.IsFollowEngine;

/**
 * 是否关注回调
 */
class IsFollowCallback implements IsFollowEngine.CallBack {
	final RoomActivity activity;

	IsFollowCallback(RoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
		activity.showErrorToastBase(errorType);
	}

	@Override
	public void result(boolean isFollowing) {
		if (!isFollowing) {
			activity.titleVisible = true;
			activity.showAddFollowButton();
		} else {
			activity.titleVisible = false;
			activity.addCancelFollowText.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(
					R.drawable.rooms_third_followed), null, null);
			activity.addCancelFollowText.setText(activity.getString(R.string.followed));
		}
		// Stored after the views are updated; the error paths leave isFollowing unchanged.
		activity.isFollowing = isFollowing;
	}

	@Override
	public void handleErrorInfo(String classcode, String descriptbean) {
		activity.handleErrorInfo(classcode, descriptbean, activity);
	}
}
