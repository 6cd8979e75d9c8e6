/*
 * Delivers the loaded prop list to MyPropActivity and hides the progress indicator in every case.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.engine.PropListEngine;

import java.util.List;

/**
 * 
 * 道具列表回调
 *
 *
 */
class MyPropListCallback implements PropListEngine.CallBack {
	
	private final MyPropActivity activity;
	
	MyPropListCallback(MyPropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void result(List<PropBean> list) {
		activity.showProgress(View.GONE, "");
		// An empty list shows emptyView. The list is passed to the adapter either way, so old
		// items are replaced.
		if (list.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
		}
		activity.propListAdapter.setDataChanged(list);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.showProgress(View.GONE, "");
		// Errors leave the adapter's current items as they are.
		activity.showTip(flag, content);
	}

	@Override
	public void error(int warn) {
		activity.showProgress(View.GONE, "");
		activity.showErrorToastBase(warn);
	}
	
}
