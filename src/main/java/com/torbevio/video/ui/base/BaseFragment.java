/*
 * Base support Fragment that inflates the layout named by getLayoutId as its root view and calls
 * initViews once that view exists. Hide and show transitions map to the onHidden and onShown
 * hooks, and findViewById searches only the stored root. The keyboard helpers delegate to the host
 * only when it is a BaseActivity; otherwise they do nothing.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
	private View mRoot;

	protected void setRootView(View v) {
		mRoot = v;
	}

	public View getRootView() {
		return mRoot;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layoutId = getLayoutId();
		// A layout id of 0 or below skips inflation, so the view returned is whatever setRootView
		// stored earlier, possibly null.
		if (layoutId > 0) {
			mRoot = inflater.inflate(layoutId, container, false);
		}
		return mRoot;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews();

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHidden();
		} else {
			onShown();
		}
	}

	public void onShown() {
	}

	public void onHidden() {
	}

	public View findViewById(int resId) {
		// Before a root exists this returns null rather than throwing.
		if (mRoot == null) {
			return null;
		}
		return mRoot.findViewById(resId);
	}

	public void showToast(String message) { 
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastRes(int resId) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public void showKeyboardDelayed(Handler handler) {
		FragmentActivity activity = getActivity();
		// instanceof is false for a null host, so a detached fragment also skips the call.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showKeyboardDelayed(handler);
		}
	}

	public void hideKeyboard(View focusView) {
		FragmentActivity activity = getActivity();
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).hideKeyboard(focusView);
		}
	}

	public void exitActivity() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
