/*
 * Reports an info string and a client type to the appupdate script through NetworkService at
 * URL_INDEX_INFO. AppUpdateHandler receives the reply and reaches mCallBack through this engine,
 * whose methods take an AppUpdateBean or an error code. Each update call sends an independent
 * request.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 应用统计上报, 回复中带有可用的新版本时交给 CallBack
 */
public class AppUpdateEngine {

	protected static final String TAG = "AppUpdateEngine";
	private String updateScript = "coop-mobile-appupdate.php";
	/**
	 * Package-private so AppUpdateHandler can call it. It is set once by the constructor.
	 */
	CallBack mCallBack;

	public AppUpdateEngine(CallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * info 为统计信息 (如 "close"、"logout"), type 为客户端类型
	 */
	public void update(String info, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", updateScript));
		params.add(new BasicNameValuePair("info", info));
		params.add(new BasicNameValuePair("type", type));
		new NetworkService().sendAsyncRequest(new AppUpdateHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void requestUpdate(AppUpdateBean appUpdateBean);

		public void error(int code);
	}
}
