package com.lenovo.anyshare;

import android.app.Activity;

/**
 * Holds the activity a task or listener acts on.
 */
abstract class ActivityHolder {

	final Activity activity;

	ActivityHolder(Activity activity) {
		this.activity = activity;
	}
}
