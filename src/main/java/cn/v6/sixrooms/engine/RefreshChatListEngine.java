/*
 * Fetches a room's audience list and reshapes it. getRoomList sends ruid and tm to
 * RefreshChatListHandler. parseResult, given the reply JSON, builds a WrapUserInfo holding the
 * count, the full list, the admin list, and a merged list of the admins plus the users with
 * identity 7, 8 or 9, then passes it to resultInfo.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新房间观众列表
 */
public class RefreshChatListEngine {

	protected static final String TAG = "RefreshChatListEngine";
	private String script = "coop-mobile-roomlist.php";
	CallBack callBack;

	public RefreshChatListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * tm 为上次更新的时间, 或刷新用的随机串
	 */
	public void getRoomList(String ruid, String tm) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("ruid", ruid));
		params.add(new BasicNameValuePair("tm", tm));
		new NetworkService().sendAsyncRequest(new RefreshChatListHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * content 中 num 为人数, all 与 adm 为观众与管理员
	 */
	void parseResult(JSONObject json) throws JSONException {
		JSONObject content = json.getJSONObject("content");
		WrapUserInfo info = new WrapUserInfo();
		info.setNum(content.getString("num"));
		ArrayList<UserInfoBean> all = parseUsers(content.getJSONArray("all"));
		ArrayList<UserInfoBean> adm = parseUsers(content.getJSONArray("adm"));
		// allAdm starts as a copy of adm, so adding to it leaves adm unchanged; a user present in
		// both lists appears twice.
		ArrayList<UserInfoBean> allAdm = new ArrayList<UserInfoBean>(adm);
		for (UserInfoBean user : all) {
			int identity = user.getUserIdentity();
			// Example: if all holds users with identities 7, 2 and 9, two entries are appended
			// after the adm users.
			if (identity == 7 || identity == 8 || identity == 9) {
				allAdm.add(user);
			}
		}
		info.setAllList(all);
		info.setAdmList(adm);
		info.setAllAdmList(allAdm);
		// A JSONException from a missing num, all or adm is thrown before this line, so resultInfo
		// never receives a partial result.
		callBack.resultInfo(info);
	}

	private ArrayList<UserInfoBean> parseUsers(JSONArray array) throws JSONException {
		ArrayList<UserInfoBean> list = new ArrayList<UserInfoBean>();
		for (int i = 0; i < array.length(); i++) {
			UserInfoBean user = JsonParseUtils.json2Obj(array.getJSONObject(i).toString(), UserInfoBean.class);
			// analyze runs on each bean before parseResult reads getUserIdentity from it.
			user.analyze();
			list.add(user);
		}
		return list;
	}

	public interface CallBack {
		public void resultInfo(WrapUserInfo wrapUserInfo);

		public void error(int errorCode);
	}
}
