/*
 * Opens UserManagerActivity from the attention screen using an intent that carries no extras.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;

import cn.v6.sdk.sixrooms.ui.phone.UserManagerActivity;

class MyAttentionManageClickListener implements View.OnClickListener {

	final MyAttentionActivity activity;

	MyAttentionManageClickListener(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserManagerActivity.class);
		activity.startActivity(intent);
	}

}
