/*
 * Binds a phone: bundlePhone sends mobile, code and encpass with the bundlephone script name
 * asynchronously to URL_INDEX_INFO. BundlePhoneHandler gets this engine to reach callBack, whose
 * methods take content, mission and ticket on success, a flag with content, or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 绑定手机
 */
public class BundlePhoneEngine {

	protected static final String TAG = "BundlePhoneEngine";
	private String script = "coop-mobile-bundlephone.php";
	/**
	 * Package-private for the handler's access. It is fixed by the constructor.
	 */
	CallBack callBack;

	public BundlePhoneEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void bundlePhone(String mobile, String code, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new BundlePhoneHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void bundleSucceed(String content, String mission, String ticket);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
