/*
 * Adapts a BaseAsyncHttpActivity into the RequestCallback that its RequestManager reports to. Each
 * request event is forwarded to the activity, and a network-error toast is added on two paths. A
 * success whose status is not 200 shows the toast and is still forwarded as a success. A failure
 * is logged with its access id and status code, shown as a toast, then forwarded.
 */
package com.torbevio.video.ui.base;

import com.torbevio.video.R;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.util.LogHelper;
import com.torbevio.video.util.ToastUtil;

import org.apache.http.Header;

class AsyncHttpActivityCallback implements RequestCallback {
	final BaseAsyncHttpActivity host;

	private BaseAsyncHttpActivity target;

	AsyncHttpActivityCallback(BaseAsyncHttpActivity host) {
		this.host = host;
		target = host;
	}

	@Override
	public void onRequestSuccess(int accessId, int statusCode, Header[] headers, String response) {
		// For example, a 500 delivered as a success shows the toast once, and the activity's
		// onRequestSuccess still receives statusCode 500.
		if (statusCode != 200) {
			showNetworkError(accessId);
		}
		target.onRequestSuccess(accessId, statusCode, headers, response);
	}

	@Override
	public void onRequestStart(int accessId) {
		target.onRequestStart(accessId);
	}

	@Override
	public void onRequestProgress(int accessId, int progress, int total) {
		target.onRequestProgress(accessId, progress, total);
	}

	@Override
	public void onRequestFinished(int accessId) {
		target.onRequestFinished(accessId);
	}

	@Override
	public void onRequestFailure(int accessId, int statusCode, Header[] headers, String response) {
		LogHelper.log("BaseAsyncHttpActivity", "UI来源" + getClass().getSimpleName() + "请求标记：" + accessId
				+ ",请求状态码：" + statusCode);
		showNetworkError(accessId);
		target.onRequestFailure(accessId, statusCode, headers, response);
	}

	public void showNetworkError(int accessId) {
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
	}
}
