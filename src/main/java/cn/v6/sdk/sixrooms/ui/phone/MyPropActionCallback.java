/*
 * Reports the progress and result of opening or closing a prop for MyPropActivity. start shows a
 * progress message, and every later callback hides it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.PropActionEngine;

/**
 * 
 * 道具行为回调
 *
 *
 */
class MyPropActionCallback implements PropActionEngine.CallBack {
	
	private final MyPropActivity activity;
	
	MyPropActionCallback(MyPropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void start(boolean isOpen) {
		// isOpen picks the opening or the closing text.
		if (isOpen) {
			activity.showProgress(View.VISIBLE, activity.getResources().getString(R.string.prop_car_opening));
		} else {
			activity.showProgress(View.VISIBLE, activity.getResources().getString(R.string.prop_car_closing));
		}
	}
	
	@Override
	public void result(boolean success) {
		activity.showProgress(View.GONE, "");
		// Only a successful action reloads the prop list, so the list reflects the change.
		if (success) {
			activity.loadPropList();
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.showProgress(View.GONE, "");
		activity.showTip(flag, content);
	}

	@Override
	public void error(int warn) {
		activity.showProgress(View.GONE, "");
		activity.showErrorToastBase(warn);
	}
	
}
