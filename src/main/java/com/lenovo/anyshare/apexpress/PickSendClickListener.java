package com.lenovo.anyshare.apexpress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lenovo.anyshare.ItemListCodec;

/**
 * Takes the picked items to the discover screen, with the extras the pick screen was given.
 */
class PickSendClickListener implements View.OnClickListener {

	final ApContentsPickActivity activity;

	PickSendClickListener(ApContentsPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ApDiscoverActivity.class);
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("select_items", ItemListCodec.encode(activity.getPickedItems()));
		activity.startActivity(intent);
	}
}
