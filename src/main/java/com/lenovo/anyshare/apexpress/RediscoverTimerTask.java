package com.lenovo.anyshare.apexpress;

import com.lenovo.anyshare.DiscoverRetryTask;
import com.lenovo.anyshare.TaskHelper;

import java.util.TimerTask;

/**
 * Reports on the main thread that a Wi-Fi discovery found nothing, with the time since it began.
 */
class RediscoverTimerTask extends TimerTask {

	final ApDiscoverActivity activity;

	RediscoverTimerTask(ApDiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TaskHelper.execute(new DiscoverRetryTask(activity, 0, System.currentTimeMillis() - activity.startTime));
	}
}
