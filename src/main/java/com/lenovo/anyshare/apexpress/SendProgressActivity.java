package com.lenovo.anyshare.apexpress;

import com.lenovo.anyshare.BaseActivity;

/**
 * Transfer screen: the files sent and received, with their progress.
 */
public class SendProgressActivity extends BaseActivity {

	@Override
	public void startTasks() {
	}
}
