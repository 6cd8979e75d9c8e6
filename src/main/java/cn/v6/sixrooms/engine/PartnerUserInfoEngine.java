/*
 * Fetches the user's information from the index URL. It posts the script name and the encpass that
 * was supplied when the engine was built. The engine passes itself to a PartnerUserInfoHandler,
 * and results come back through CallBack as a UserBean, a server code and message, or an error
 * type.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PartnerUserInfoEngine {
	
	protected static final String TAG = "PartnerUserInfoEngine";

	private String apiScript = "coop-android-getUserInfo.php";

	CallBack callBack;

	/**
	 * Fixed at construction, so every getUserInfo call sends the same credential.
	 */
	private String encPass;

	/**
	 * Starts at zero and has package visibility, so classes in this package can read or change it.
	 */
	int retryCount = 0;
	
	public PartnerUserInfoEngine(String encPass, CallBack callBack) {
		this.callBack = callBack;
		this.encPass = encPass;

	}
	
	public void getUserInfo() {
		
		List<NameValuePair> nameValuePaires = new ArrayList<NameValuePair>();
		
		BasicNameValuePair padapi = new BasicNameValuePair(
				"padapi", apiScript);
		BasicNameValuePair encPassWord = new BasicNameValuePair("encpass", encPass);
		
		nameValuePaires.add(padapi);
		nameValuePaires.add(encPassWord);
		
		new NetworkService().sendAsyncRequest(new PartnerUserInfoHandler(this), UrlStrs.URL_INDEX_INFO, nameValuePaires);
		
	}

	public interface CallBack {

		void error(int type);

		void handleErrorInfo(String code, String message);

		void handleInfo(UserBean data);
		
	}
	
}
