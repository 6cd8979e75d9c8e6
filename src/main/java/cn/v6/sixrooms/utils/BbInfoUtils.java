/*
 * Loads the followed-live list for the logged-in user and reports back through the CallBack
 * interface. A non-empty stored encrypted password counts as logged in. getFollowLiveList calls
 * FollowLiveEngine directly when a user bean is already cached in GlobleValue. Otherwise it first
 * asks UserInfoEngine for the user, handing the follow engine to BbUserInfoCallBack. It also
 * stores the context in static fields of RoomActivity and GlobleValue. logout reports "logout"
 * through AppUpdateEngine, then clears the stored password and the cached user.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.engine.AppUpdateEngine;
import cn.v6.sixrooms.engine.FollowLiveEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;

public class BbInfoUtils {
	/**
	 * Codes passed to CallBack.error; in this class only LOGINOUT is raised, when no encrypted
	 * password is stored.
	 */
	public static final int LOGINOUT = 1001;
	public static final int NET_CONNECT_ERROR = 1002;
	public static final int LOGIN_EXCEPTION = 1003;

	public interface CallBack {
		public void error(int code);

		public void result(String json);
		/**
		 * Takes a title and a body, for results that carry a message to show instead of data.
		 */
		public void errorResult(String title, String content);
	}

	static String getEncryptedPassword(Context mContext) {
		return SaveUserInfoUtils.getEncpass(mContext);
	}

	static void logout(Context mContext) {
		// The report is sent before the stored password and user bean are cleared.
		new AppUpdateEngine(new EmptyAppUpdateCallBack()).update("logout",
                "3");
		SaveUserInfoUtils.clearEncpass(mContext);
		GlobleValue.setUserBean(null);
	}

	public static void getFollowLiveList(final Context mContext, final CallBack callBack) {
		if (TextUtils.isEmpty(getEncryptedPassword(mContext))) {// 没登录
			callBack.error(LOGINOUT);
		} else {
			// Both static contexts are set before any engine is created, so later code can read
			// them through these fields.
			RoomActivity.mContext = mContext;
			GlobleValue.mContext = mContext;
			final FollowLiveEngine followLiveEngine = new FollowLiveEngine(
					new BbFollowLiveCallBack(mContext, callBack));
            if (GlobleValue.getUserBean() != null) {
                followLiveEngine.getFollowLiveList(GlobleValue.mUserBeans.getId(),
                        getEncryptedPassword(mContext));
            } else {
                UserInfoEngine userInfoEngine = new UserInfoEngine(
                        new BbUserInfoCallBack(followLiveEngine, mContext,
                                callBack));
                // Reads the same stored password checked on entry; the follow list is then fetched
                // through BbUserInfoCallBack, which holds followLiveEngine.
                userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(mContext));
            }
		}

	}
}
