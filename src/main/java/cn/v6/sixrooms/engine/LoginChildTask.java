/*
 * Sends the partner-account login request for PartnerLoginEngine: run posts the account name and
 * hands the reply to LoginChildHandler, which gets this task and the account.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 合作方登录的请求
 */
class LoginChildTask implements Runnable {
	/**
	 * Package-visible, so code in this package holding the task, such as LoginChildHandler, can
	 * reach the engine and its callBack.
	 */
	final PartnerLoginEngine engine;
	private final String account;
	private String script = "coop-mobile-partnerlogin.php";

	LoginChildTask(PartnerLoginEngine engine, String account) {
		this.engine = engine;
		this.account = account;
	}

	@Override
	public void run() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("account", account));
		new NetworkService().sendAsyncRequest(new LoginChildHandler(this, account), UrlStrs.URL_INDEX_INFO, params);
	}
}
