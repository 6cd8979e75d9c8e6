/*
 * Adapts FollowLiveEngine results to a BbInfoUtils.CallBack. A list is passed on as is, and any
 * network error becomes NET_CONNECT_ERROR. A server error code is either the login-restart case or
 * is forwarded with its message.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.engine.FollowLiveEngine;

/**
 * 把关注列表的结果交给 BbInfoUtils 的调用者
 */
class BbFollowLiveCallBack implements FollowLiveEngine.CallBack {
	private final Context mContext;
	private final BbInfoUtils.CallBack callBack;

	BbFollowLiveCallBack(Context mContext, BbInfoUtils.CallBack callBack) {
		this.mContext = mContext;
		this.callBack = callBack;
	}

	@Override
	public void followLiveList(String message) {
		callBack.result(message);
	}

	@Override
	public void error(int message) {
		callBack.error(BbInfoUtils.NET_CONNECT_ERROR);
	}

	/**
	 * 203 为登录失效: 注销后报 LOGIN_EXCEPTION
	 */
	@Override
	public void handleErrorInfo(String code, String message) {
		// The code arrives as a string, so RESTART_LOGIN is compared in text form.
		if (String.valueOf(GlobleValue.RESTART_LOGIN).equals(code)) {
			BbInfoUtils.logout(mContext);
			callBack.error(BbInfoUtils.LOGIN_EXCEPTION);
		} else {
			callBack.errorResult(code, message);
		}
	}
}
