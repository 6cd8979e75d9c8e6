package com.lenovo.anyshare.apexpress;

import com.lenovo.anyshare.BaseActivity;

/**
 * Discover screen: finds a nearby device to connect to.
 */
public class ApDiscoverActivity extends BaseActivity {

	@Override
	public void startTasks() {
	}
}
