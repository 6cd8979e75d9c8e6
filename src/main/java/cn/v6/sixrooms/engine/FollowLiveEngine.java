/*
 * Builds the request for a list of followed live shows and sends it asynchronously through
 * NetworkService. The reply goes to a FollowLiveHandler that is handed this engine.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 关注直播
 */
public class FollowLiveEngine {

	protected static final String TAG = "FollowLiveEngine";

	/**
	 * Sent as the value of padapi, naming the server script the request targets.
	 */
	private String liveListScript = "coop-android-getlivelist.php";
	private String rate = "100";
	private String loginUid;
	private String loginPass;
	private String followFlag = "2";
	/**
	 * Package-private, so code in this package, such as the handler built below, can reach it.
	 */
	CallBack callBack;

	public FollowLiveEngine(CallBack callBack) {
		super();
		this.callBack = callBack;
	}

	public FollowLiveEngine(String loginUid, String loginPass, CallBack callBack) {
		super();
		this.loginUid = loginUid;
		this.loginPass = loginPass;
		this.callBack = callBack;
	}

	/**
	 * 关注直播
	 */
	public void getFollowLiveList(String loginUid, String loginPass) {
		// The arguments shadow the same-named fields, so the values passed to this method are what
		// gets sent.
		String keyPadapi = "padapi";
		String keyRate = "rate";
		String keyLogin = "logiuid";
		String keyEncpass = "encpass";
		String keyFollow = "follow";

		String keyCoop = "coop";
		String valueCoop = "boba";
		// The pairs go into the list in the order they are added: padapi, logiuid, encpass, rate,
		// follow, coop.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		BasicNameValuePair padapi = new BasicNameValuePair(keyPadapi,
				liveListScript);
		BasicNameValuePair login = new BasicNameValuePair(keyLogin, loginUid);
		BasicNameValuePair encpass = new BasicNameValuePair(keyEncpass,
				loginPass);
		BasicNameValuePair rateP = new BasicNameValuePair(keyRate, rate);
		BasicNameValuePair followFlags = new BasicNameValuePair(keyFollow,
				followFlag);
		BasicNameValuePair coop = new BasicNameValuePair(keyCoop,valueCoop);
		params.add(padapi);
		params.add(login);
		params.add(encpass);
		params.add(rateP);
		params.add(followFlags);
		params.add(coop);

		// Returns at once without waiting for the reply, and each call creates its own
		// NetworkService.
		new NetworkService().sendAsyncRequest(new FollowLiveHandler(FollowLiveEngine.this), UrlStrs.URL_INDEX_INFO,params);
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface CallBack {
		
		/**
		 *获得关注列表
		 * @param message
		 */
		public void followLiveList(String message);
		
		/**
		 * 异常情况回调
		 * @param message
		 */
		public void error(int message);
		
		/**
		 * 错误信息
		 * @param code
		 * @param message
		 */
		public void handleErrorInfo(String code, String message);
	}
	
}
