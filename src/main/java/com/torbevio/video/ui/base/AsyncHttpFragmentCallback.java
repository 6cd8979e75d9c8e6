/*
 * Adapts a BaseAsyncHttpFragment into the RequestCallback that its RequestManager reports to, and
 * forwards each event to the fragment. A success whose status is not 200 shows the network-error
 * toast and is still forwarded as a success. A failure shows the toast first, is then logged under
 * the same tag as the activity variant, then forwarded.
 */
package com.torbevio.video.ui.base;

import com.torbevio.video.R;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.util.LogHelper;
import com.torbevio.video.util.ToastUtil;

import org.apache.http.Header;

class AsyncHttpFragmentCallback implements RequestCallback {
	final BaseAsyncHttpFragment host;

	private BaseAsyncHttpFragment target;

	AsyncHttpFragmentCallback(BaseAsyncHttpFragment host) {
		this.host = host;
		target = host;
	}

	@Override
	public void onRequestSuccess(int accessId, int statusCode, Header[] headers, String response) {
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
		showNetworkError(accessId);
		LogHelper.log("BaseAsyncHttpActivity", "UI来源" + getClass().getSimpleName() + "请求标记：" + accessId
				+ ",请求状态码：" + statusCode);
		target.onRequestFailure(accessId, statusCode, headers, response);
	}

	public void showNetworkError(int accessId) {
		// The toast text is one string resource whatever the accessId, so several failures in a
		// row repeat the same message.
		ToastUtil.show(R.string.network_exception, ToastUtil.ToastType.OK);
	}
}
