/*
 * Handles avatar upload replies for PersonalActivity. Both error paths hide loading and show the
 * same failure toast. Success stores the new picture URL in both the global user and the
 * activity's user, refreshes the head image and shows a success toast.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;

/**
 * 上传头像回调
 */
class UploadHeadCallback implements UploadHeadPortraitEngine.CallBack {
	final PersonalActivity activity;

	UploadHeadCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void errorString(String statusCode, String description) {
		activity.hideLoading();
		Toast.makeText(activity.getApplicationContext(), "上传头像失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void error(int errorType) {
		activity.hideLoading();
		Toast.makeText(activity.getApplicationContext(), "上传头像失败",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void resultInfo(String url) {
		GlobleValue.mUserBeans.setPicuser(url);
		activity.userBean.setPicuser(url);
		activity.updateUserHeadImage();
		activity.showToast(activity.getResources().getString(
				R.string.headUploadSuccessful));
		activity.hideLoading();

	}
}
