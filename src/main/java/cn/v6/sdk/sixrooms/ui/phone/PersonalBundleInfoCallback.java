/*
 * Shows or hides PersonalActivity's bound-phone section according to the bind-info reply, and
 * hides it on any failure.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.BundleInfoEngine;

/**
 * 
 * 绑定信息回调
 *
 *
 */
class PersonalBundleInfoCallback implements BundleInfoEngine.CallBack {
	
	private final PersonalActivity activity;
	
	PersonalBundleInfoCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int warn) {
		activity.bundleInfoLayout.setVisibility(View.GONE);
		activity.showErrorToastBase(warn);
	}

	@Override
	public void bundleInfo(String bundle, String content, String ticket) {
		// Only bundle "1" shows the section, with content as the phone text. Any other value,
		// including null, hides it.
		if ("1".equals(bundle)) {
			activity.bundleInfoLayout.setVisibility(View.VISIBLE);
			activity.bundlePhoneText.setText(content);
		} else {
			activity.bundleInfoLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.bundleInfoLayout.setVisibility(View.GONE);
		// Server errors also pass through showBundleErrorTip.
		activity.showBundleErrorTip(flag, content, activity);
	}

}
