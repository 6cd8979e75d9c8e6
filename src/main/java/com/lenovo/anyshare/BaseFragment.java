package com.lenovo.anyshare;

import android.support.v4.app.Fragment;

/**
 * A page of ApMainActivity.
 */
public abstract class BaseFragment extends Fragment {

	/** Told which mode the page selects; set by ModeListenerTask. */
	ModeListenerTask listener;

	/** Whether the activity's title area shows over this page. */
	public boolean getPages() {
		return true;
	}

	/** The title's string resource, 0 to keep the current title. */
	public abstract int getTitleResId();

	public abstract void onP2pSelected();

	public abstract void onHide();

	public abstract void onDismiss();

	public abstract void refreshUi();
}
