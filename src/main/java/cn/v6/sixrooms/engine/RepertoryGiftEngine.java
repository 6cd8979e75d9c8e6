/*
 * Fetches the user's gift stock for a host tuid using uid and encpass. RepertoryGiftHandler is
 * given this engine for the reply, and CallBack receives either a list of RepertoryBean or a
 * numeric error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户在房间中的礼物库存
 */
public class RepertoryGiftEngine {

	protected static final String TAG = "RepertoryGiftEngine";
	private String script = "coop-mobile-getrepertory.php";
	CallBack callBack;

	public RepertoryGiftEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * tuid comes first, followed by the user's own uid and encpass, and all three are sent as
	 * given.
	 */
	public void getRepertory(String tuid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new RepertoryGiftHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(ArrayList<RepertoryBean> list);

		public void error(int errorCode);
	}
}
