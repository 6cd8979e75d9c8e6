/*
 * Requests a user's profile from the index endpoint, and fills the level-progress fields of a
 * UserBean from a reply. The one-argument getUserInfo passes an empty uid to the two-argument
 * form. The reply goes to UserInfoHandler, built with this engine, while parseUserInfo works only
 * on a JSON content object given to it.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class UserInfoEngine {

	protected static final String TAG = "UserInfoEngine";
	private String userInfoScript = "coop-mobile-getuserinfo.php";
	CallBack callBack;

	public UserInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 登录用户自己的信息
	 */
	public void getUserInfo(String encpass) {
		getUserInfo(encpass, "");
	}

	/**
	 * uid 为空时取登录用户自己的信息
	 */
	public void getUserInfo(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", userInfoScript));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		new NetworkService().sendAsyncRequest(new UserInfoHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * 等级进度在 content.step 中: 距下一级的六币、财富差额与下一级所需
	 */
	void parseUserInfo(JSONObject content, UserBean info) {
		// optJSONObject gives null when step is missing or is not an object, and then the bean is
		// left untouched. Inside step, a missing key becomes an empty string through optString.
		JSONObject step = content.optJSONObject("step");
		if (step != null) {
			info.setCoin6late(step.optString("coin6late"));
			info.setCoinstep(step.optString("coinstep"));
			info.setWealtlate(step.optString("wealtlate"));
			info.setWealthstep(step.optString("wealthstep"));
		}
	}

	public interface CallBack {
		public void handleInfo(UserBean userBean);

		public void error(int errorCode);

		public void handleErrorInfo(String code, String message);
	}
}
