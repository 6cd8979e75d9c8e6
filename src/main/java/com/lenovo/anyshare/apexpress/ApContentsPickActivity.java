package com.lenovo.anyshare.apexpress;

import com.lenovo.anyshare.BaseActivity;

/**
 * Pick screen: the user picks the files to send.
 */
public class ApContentsPickActivity extends BaseActivity {

	@Override
	public void startTasks() {
	}
}
