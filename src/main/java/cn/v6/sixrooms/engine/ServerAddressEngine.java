/*
 * Asks the index endpoint for the chat or IM server addresses. Both public methods build the same
 * form through send, which differs only in the type value and in whether the room id or the user
 * id goes with it. The type is also handed to the response handler, and the answer comes back
 * later through the CallBack given at construction.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 聊天服务器与 IM 服务器的地址
 */
public class ServerAddressEngine {

	protected static final String TAG = "ServerAddressEngine";
	private String script = "coop-mobile-serveraddress.php";
	CallBack callBack;

	public ServerAddressEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void getChatServerAddress(String rid) {
		send("chat", "rid", rid);
	}

	public void getIMServerAddress(String uid) {
		send("IM", "uid", uid);
	}

	private void send(String type, String key, String value) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair(key, value));
		new NetworkService().sendAsyncRequest(new ServerAddressHandler(this, type), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void retChatAddress(List<String> left, List<String> header);

		public void retIMAddress(List<String> left, List<String> header);

		public void error(int flag);
	}
}
