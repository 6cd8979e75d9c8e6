/*
 * Buys a shop item: buyItem sends encpass, uid and tid with the buyitem script name asynchronously
 * to URL_INDEX_INFO. BuyItemInShopHandler gets this engine to reach callBack, which can receive a
 * result message, a flag with text, an error code or a network failure.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 商城购买
 */
public class BuyItemInShopEngine {

	protected static final String TAG = "BuyItemInShopEngine";
	private String script = "coop-mobile-buyitem.php";
	/**
	 * Package-private so the handler in this package can call it. It is set once by the
	 * constructor.
	 */
	CallBack callBack;

	public BuyItemInShopEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void buyItem(String encpass, String uid, String tid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("tid", tid));
		new NetworkService().sendAsyncRequest(new BuyItemInShopHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(String msg);

		public void error(int errorCode);

		public void handleErrorInfo(String code, String errString);

		/**
		 * netWorkFail is separate from error(int), so implementers handle it apart from coded
		 * errors.
		 */
		public void netWorkFail();
	}
}
