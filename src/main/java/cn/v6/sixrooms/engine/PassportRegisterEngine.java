/*
 * registerInfo is the state passed between the steps: PassportPerRegisterHandler writes pck and
 * code into it, and register reads the username, getPassword(true) and that pck, then adds the
 * device UUID. register must therefore follow a perRegister whose reply succeeded, which is
 * signalled by isVerifycode(false). Failures reach CallBack as numeric codes, either through error
 * or as the first argument of registerSuccess with a null encpass.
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
 * 注册: perRegister 检查用户名并取得验证码与 pck (PassportPerRegisterHandler), register 提交注册
 * (PassportRegisterHandler, 返回加密的票据), 再以票据登录 (PassportRegisterResultHandler)
 */
public class PassportRegisterEngine {

	protected static final String TAG = "PassportRegisterEngine";
	private String perRegisterScript = "coop-mobile-perregister.php";
	private String registerScript = "coop-mobile-register.php";
	private String ticketScript = "coop-mobile-loginbyticket.php";
	PassportLoginAndRegisterParams registerInfo;
	CallBack callBack;

	public PassportRegisterEngine(PassportLoginAndRegisterParams registerInfo, CallBack callBack) {
		this.registerInfo = registerInfo;
		this.callBack = callBack;
	}

	public void perRegister(String username) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", perRegisterScript));
		params.add(new BasicNameValuePair("username", username));
		new NetworkService().sendAsyncRequest(new PassportPerRegisterHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public void register() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", registerScript));
		params.add(new BasicNameValuePair("username", registerInfo.getUsername()));
		params.add(new BasicNameValuePair("password", registerInfo.getPassword(true)));
		// Without a successful perRegister first, this sends whatever pck registerInfo already
		// holds.
		params.add(new BasicNameValuePair("pck", registerInfo.getPck()));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new PassportRegisterHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * Builds the same request as PassportLoginEngine.loginByTicket, but
	 * PassportRegisterResultHandler takes the reply, together with this engine and the ticket.
	 */
	void loginByTicket(String ticket) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", ticketScript));
		params.add(new BasicNameValuePair("ticket", ticket));
		params.add(new BasicNameValuePair("uuid", AppInfoUtils.getUUID()));
		new NetworkService().sendAsyncRequest(new PassportRegisterResultHandler(this, ticket), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void registerSuccess(int code, String encpass);

		public void isVerifycode(Boolean isVerifycode);

		public void error(int errorCode);
	}
}
