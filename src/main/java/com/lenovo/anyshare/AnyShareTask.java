package com.lenovo.anyshare;

/**
 * The AnyShare app's own start work: analytics data collection.
 */
class AnyShareTask extends BaseTask {

	final ApMainActivity activity;

	AnyShareTask(ApMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() {
		AnyShareManager.dataCollection(activity.getApplicationContext());
	}

	@Override
	public void onException(Exception e) {
	}
}
