/*
 * Click listener that finishes the picture-browsing activity it was built with.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

/**
 * 返回
 */
class BackClickListener implements View.OnClickListener {

	final MBlogPicActivity activity;

	BackClickListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
