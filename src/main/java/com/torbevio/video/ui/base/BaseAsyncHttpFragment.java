/*
 * Gives each fragment a RequestManager, created in onCreate with the application context. Its
 * events pass through an AsyncHttpFragmentCallback, which adds error toasts before they reach this
 * fragment. The start, progress and finish hooks default to no-ops, success and failure are left
 * to subclasses, and the manager is finished when the view is destroyed.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;

import com.torbevio.video.http.RequestCallback;

public abstract class BaseAsyncHttpFragment extends BaseFragment implements RequestCallback {
	private RequestManager mAsyncHttpControl;
	private RequestCallback callback = new AsyncHttpFragmentCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mAsyncHttpControl = new RequestManager(getActivity().getApplicationContext(), callback);

	}

	public RequestManager getAsyncHttpControl() {
		return mAsyncHttpControl;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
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
