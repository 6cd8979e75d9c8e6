package com.lenovo.anyshare;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's return button: closes the screen.
 */
class ReturnClickListener extends ActivityHolder implements View.OnClickListener {

	ReturnClickListener(Activity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		TaskHelper.execute(new ActivityFinishTask(this));
	}
}
