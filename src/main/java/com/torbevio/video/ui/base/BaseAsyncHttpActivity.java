package com.torbevio.video.ui.base;

import android.os.Bundle;

import com.torbevio.video.http.RequestCallback;

public abstract class BaseAsyncHttpActivity extends BaseActivity implements RequestCallback {
	private RequestManager mAsyncHttpControl;
	private RequestCallback callback = new AsyncHttpActivityCallback(this);

	/**
	 * Runs before shouldContinue() and setupViews(), so the manager is ready when views are built.
	 * Results pass through the wrapping callback before reaching this activity.
	 */
	@Override
	protected void onSetup(Bundle savedInstanceState) {
		mAsyncHttpControl = new RequestManager(getApplicationContext(), callback);
	}

	public RequestManager getAsyncHttpControl() {
		return mAsyncHttpControl;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAsyncHttpControl != null) {
			mAsyncHttpControl.finish();
		}
	}

	public void onRequestStart(int accessid) {

	}

	public void onRequestProgress(int accessid, int progress, int total) {

	}

	public void onRequestFinished(int accessid) {

	}
}
