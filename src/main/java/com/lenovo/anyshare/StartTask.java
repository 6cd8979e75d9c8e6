package com.lenovo.anyshare;

/**
 * Loads the local content source off the main thread, then shows the home page and starts the
 * screen's tasks.
 */
class StartTask extends BaseTask {

	final ApMainActivity activity;

	StartTask(ApMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() {
		ContentManager.getInstance().init(activity.getApplicationContext());
	}

	@Override
	public void onException(Exception e) {
		if (activity.isFinishing()) {
			return;
		}
		activity.showHomeFragment();
		activity.startTasks();
	}
}
