/*
 * Sends encpass to the bundleinfo script at URL_INDEX_INFO. BundleInfoHandler parses the reply and
 * calls exactly one of bundleInfo, handleErrorInfo or error on callBack.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机绑定情况
 */
public class BundleInfoEngine {

	protected static final String TAG = "BundleInfoEngine";
	private String script = "coop-mobile-bundleinfo.php";
	CallBack callBack;

	public BundleInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getBundleInfo(String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("encpass", encpass));
		// The handler is built here with Handler's no-argument constructor, so getBundleInfo must
		// run on a thread with a Looper. The callbacks then arrive on that thread.
		new NetworkService().sendAsyncRequest(new BundleInfoHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void bundleInfo(String bundle, String content, String ticket);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
