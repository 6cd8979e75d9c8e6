package com.lenovo.anyshare;

/**
 * Listens to the shown page's mode: attaches itself to the page, and hands a selected mode on to
 * the activity's content container.
 */
class ModeListenerTask extends SilentTask {

	final ApMainActivity activity;

	ModeListenerTask(ApMainActivity activity) {
		super();
		this.activity = activity;
	}

	void selectMode(PageMode mode) {
		if (activity.contentContainer != null) {
			activity.contentContainer.setMode(mode);
		}
	}

	@Override
	public void onException(Exception e) {
		if (activity.fragment != null) {
			activity.fragment.listener = this;
			activity.fragment.onP2pSelected();
		}
	}
}
