/*
 * First stage of a two-step chain: a received UserBean is stored in GlobleValue, and its id is
 * used to request the follow list, whose results BbFollowLiveCallBack reports. Failures here also
 * go through a new BbFollowLiveCallBack, so both stages report errors the same way, including
 * logout on the login-restart code.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.FollowLiveEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;

/**
 * 先取得用户信息, 再以其 id 请求关注列表
 */
class BbUserInfoCallBack implements UserInfoEngine.CallBack {
	private final FollowLiveEngine followLiveEngine;
	private final Context mContext;
	private final BbInfoUtils.CallBack callBack;

	BbUserInfoCallBack(FollowLiveEngine followLiveEngine, Context mContext, BbInfoUtils.CallBack callBack) {
		this.followLiveEngine = followLiveEngine;
		this.mContext = mContext;
		this.callBack = callBack;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		GlobleValue.setUserBean(userBean);
		followLiveEngine.getFollowLiveList(userBean.getId(), BbInfoUtils.getEncryptedPassword(mContext));
	}

	@Override
	public void error(int errorCode) {
		new BbFollowLiveCallBack(mContext, callBack).error(errorCode);
	}

	@Override
	public void handleErrorInfo(String code, String message) {
		new BbFollowLiveCallBack(mContext, callBack).handleErrorInfo(code, message);
	}
}
