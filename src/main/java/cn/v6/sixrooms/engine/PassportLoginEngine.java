/*
 * Runs a three-step account login in which each reply handler starts the next step. perLogin sends
 * the username, and PassportPerLoginHandler stores the returned code and pck in loginParams. login
 * then sends the username, getPassword(true), that pck and the device UUID, and
 * PassportTicketHandler passes the returned ticket to loginByTicket. loginParams is the state
 * shared across the steps, so login must come after a successful perLogin.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号登录: perLogin 取得验证码与 pck, login 以加密后的密码换取票据, 再以票据登录
 * (PassportLoginHandler: 001 成功, 501 异地登录)
 */
public class PassportLoginEngine {

	protected static final String TAG = "PassportLoginEngine";
	private String perLoginScript = "coop-mobile-perlogin.php";
	private String loginScript = "coop-mobile-login.php";
	private String ticketScript = "coop-mobile-loginbyticket.php";
	PassportLoginAndRegisterParams loginParams;
	CallBack callBack;

	public PassportLoginEngine(PassportLoginAndRegisterParams loginParams, CallBack callBack) {
		this.loginParams = loginParams;
		this.callBack = callBack;
	}

	public void perLogin(String username) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", perLoginScript));
		params.add(new BasicNameValuePair("username", username));
		new NetworkService().sendAsyncRequest(new PassportPerLoginHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public void login() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", loginScript));
		params.add(new BasicNameValuePair("username", loginParams.getUsername()));
		// login depends on the pck that PassportPerLoginHandler stored; if perLogin has not
		// succeeded, it sends whatever pck loginParams already holds.
		params.add(new BasicNameValuePair("password", loginParams.getPassword(true)));
		params.add(new BasicNameValuePair("pck", loginParams.getPck()));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new PassportTicketHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * Package-private, and called by PassportTicketHandler with the ticket taken from a 001 reply.
	 * The ticket is also given to PassportLoginHandler together with this engine.
	 */
	void loginByTicket(String ticket) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", ticketScript));
		params.add(new BasicNameValuePair("ticket", ticket));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new PassportLoginHandler(this, ticket), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void loginSuccess(int code, String encpass);

		public void otherPlaceLogin(String content, String ticket);

		public void isVerifycode(Boolean isVerifycode);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
