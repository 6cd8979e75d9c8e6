package com.lenovo.anyshare;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the zero-share screens: sets zero-share up where it starts; startTasks runs the screen's
 * background work once it shows.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AnyShareApp.setUp();
		super.onCreate(savedInstanceState);
	}

	public abstract void startTasks();
}
