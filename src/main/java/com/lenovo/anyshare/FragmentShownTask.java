package com.lenovo.anyshare;

/**
 * Makes the page just shown the activity's current page.
 */
class FragmentShownTask extends SilentTask {

	final ApMainActivity activity;
	final BaseFragment fragment;

	FragmentShownTask(ApMainActivity activity, BaseFragment fragment) {
		super();
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onException(Exception e) {
		activity.fragment = fragment;
	}
}
