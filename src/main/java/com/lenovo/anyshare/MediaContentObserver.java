package com.lenovo.anyshare;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Refreshes the shown page when the media store's images change.
 */
class MediaContentObserver extends ContentObserver {

	final ApMainActivity activity;

	MediaContentObserver(ApMainActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (activity.fragment != null) {
			activity.fragment.refreshUi();
		}
	}
}
