/*
 * Fetches the user's props and can reduce them to five room permissions. getPropList sends uid and
 * encpass to PropListHandler. getUserPermission first puts a PermissionCallBack into callBack;
 * that wrapper turns the list into flags for UserCallBack and puts the previous callback back on
 * every outcome. addItemStartTag fills the category fields of a PropBean.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我的道具列表, 以及由它得出的用户在房间中的权限 (绿卡、VIP、守护)
 */
public class PropListEngine {

	protected static final String TAG = "PropListEngine";
	private String propListScript = "coop-mobile-proplist.php";

	/**
	 * 道具分类的前标签, 依次对应返回内容中的 "1" 到 "6"
	 */
	String[] propTags = { "道具", "座驾", "VIP", "绿卡", "徽章", "守护" };

	CallBack callBack;
	/**
	 * Must be set before a getUserPermission reply arrives, because PermissionCallBack.result
	 * calls it without a null check.
	 */
	UserCallBack userCallBack;

	public PropListEngine() {
	}

	public PropListEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setUserCallBack(UserCallBack userCallBack) {
		this.userCallBack = userCallBack;
	}

	public void getPropList(String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", propListScript));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new PropListHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * 取道具列表, 换算成用户在房间 rid 中的权限后交给 UserCallBack
	 */
	public void getUserPermission(String uid, String encpass, String rid) {
		PermissionCallBack permission = new PermissionCallBack(this, rid);
		// The old callback is kept so that restore can reinstall it. A second call before the
		// first reply stacks another wrapper whose previous is the first wrapper.
		permission.previous = callBack;
		callBack = permission;
		getPropList(uid, encpass);
	}

	/**
	 * VIP、绿卡、守护的每个子项成为一个道具: 带分类的前标签, 开通状态, 守护所在房间
	 */
	PropBean addItemStartTag(PropBean propBean, JSONObject item, String state, int typeTag) {
		propBean.setState(state);
		// typeTag is 1-based, so 2 gives the second tag; a value outside 1 to 6 throws
		// ArrayIndexOutOfBoundsException.
		propBean.setTag(propTags[typeTag - 1]);
		propBean.setTypeTag(typeTag);
		// optString gives an empty string when rid is absent, so items without a room get ""
		// rather than null.
		propBean.setRid(item.optString("rid"));
		return propBean;
	}

	public interface CallBack {
		public void result(List<PropBean> list);

		public void handleErrorInfo(String flag, String content);

		public void error(int warn);
	}

	public interface UserCallBack {
		/**
		 * 各项为 1 (有) 或 0 (无)
		 */
		public void result(int greenCardStatus, int vipResult, int superVipResult, int silver, int gold);
	}

	/**
	 * 把道具列表换算成权限: 绿卡 7566, 黄色VIP 7558, 紫色VIP 7559, 本房间的银守护 7569、金守护 7570
	 */
	static class PermissionCallBack implements CallBack {
		private final PropListEngine engine;
		private final String rid;
		private CallBack previous;

		PermissionCallBack(PropListEngine engine, String rid) {
			this.engine = engine;
			this.rid = rid;
		}

		@Override
		public void result(List<PropBean> list) {
			// restore runs before the loop, so the engine's callback is reinstalled even if the
			// loop or userCallBack throws.
			restore();
			int green = 0, vip = 0, superVip = 0, silver = 0, gold = 0;
			for (PropBean prop : list) {
				String id = prop.getPropid();
				if ("7566".equals(id)) {
					green = 1;
				} else if ("7558".equals(id)) {
					vip = 1;
				} else if ("7559".equals(id)) {
					superVip = 1;
				} else if ("7569".equals(id) && rid.equals(prop.getRid())) {
					silver = 1;
				} else if ("7570".equals(id) && rid.equals(prop.getRid())) {
					gold = 1;
				}
			}
			engine.userCallBack.result(green, vip, superVip, silver, gold);
		}

		@Override
		public void handleErrorInfo(String flag, String content) {
			restore();
		}

		@Override
		public void error(int warn) {
			restore();
		}

		private void restore() {
			// Reinstalls only if this wrapper is still in place, so a later swap is not undone by
			// an earlier reply.
			if (engine.callBack == this) {
				engine.callBack = previous;
			}
		}
	}
}
