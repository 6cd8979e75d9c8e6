/*
 * Posts the phone-unbinding request to the index endpoint under its own script name, carrying the
 * code and the encrypted password. NetworkService runs the request asynchronously.
 * UnbundlePhoneHandler is built with this engine, whose callBack field holds the CallBack passed
 * to the constructor.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解除绑定手机
 */
public class UnbundlePhoneEngine {

	protected static final String TAG = "UnbundlePhoneEngine";
	private String script = "coop-mobile-unbundlephone.php";
	CallBack callBack;

	public UnbundlePhoneEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void unbundlePhone(String code, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new UnbundlePhoneHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void unbundleSucceed(String content);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
