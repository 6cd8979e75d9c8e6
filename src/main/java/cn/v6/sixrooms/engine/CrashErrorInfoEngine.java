/*
 * Sends a crash report string to the server in one asynchronous request. CrashErrorInfoHandler
 * receives this engine and handles the reply, and callers learn the outcome through CallBack: a
 * success flag, a server flag with a message, or a numeric error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上报崩溃信息
 */
public class CrashErrorInfoEngine {

	protected static final String TAG = "CrashErrorInfoEngine";
	/**
	 * The padapi value picks the server script, while the URL stays the shared
	 * UrlStrs.URL_INDEX_INFO.
	 */
	private String script = "coop-mobile-crashinfo.php";
	CallBack callBack;

	public CrashErrorInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendCrashErroInfo(String info) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("info", info));
		new NetworkService().sendAsyncRequest(new CrashErrorInfoHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(boolean success);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
