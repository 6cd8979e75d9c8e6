/*
 * Back button handler that finishes the attention screen, returning to the activity beneath it on
 * the back stack.
 */
package com.torbevio.video.ui.main;

import android.view.View;

class MyAttentionBackClickListener implements View.OnClickListener {

	final MyAttentionActivity activity;

	MyAttentionBackClickListener(MyAttentionActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
