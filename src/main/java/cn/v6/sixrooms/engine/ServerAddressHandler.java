/*
 * Reads the string arrays "a" and "b" from the reply's content and hands them to the engine's
 * callBack as IM or chat addresses, depending on the addressType given at construction. When
 * UrlStrs.type is "dev", content is first unwrapped from an escaped nested form. A non-"001" flag
 * and malformed JSON both give error(1007), and a "fail" reply gives error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.UrlStrs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServerAddressHandler extends Handler {
	final ServerAddressEngine serverAddressEngine;
	 private final String addressType;

	ServerAddressHandler(ServerAddressEngine serverAddressEngine,  String addressType) {
		this.serverAddressEngine = serverAddressEngine;
		this.addressType = addressType;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
			try {
				JSONObject jsonObj = new JSONObject(result);
				String flag = jsonObj.getString("flag");
				if("001".equals(flag)){
					JSONObject contObj =  jsonObj.getJSONObject("content");
					if ("dev".equals(UrlStrs.type)) {
						// Unwrapping removes every backslash, then keeps the text from the first
						// opening brace after position 0 up to two characters before the end. If
						// any step throws, contObj keeps its original value.
						try {
							String content=contObj.toString();
							content=content.replace("\\","");
							content=content.substring(content.indexOf("{", 1), content.length()-2);
							contObj=new JSONObject(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// A missing "a" or "b" array throws and is reported as error(1007).
					JSONArray a = contObj.getJSONArray("a");
					List<String> aList = new ArrayList<String>();
					for (int i = 0; i < a.length(); i++) {
						aList.add(a.getString(i));
					}
					JSONArray b = contObj.getJSONArray("b");
					List<String> bList = new ArrayList<String>();
					for (int i = 0; i < b.length(); i++) {
						bList.add(b.getString(i));
					}
				// Any other addressType gives no callback at all.
				if("IM".equals(addressType)){// 请求IM地址
						serverAddressEngine.callBack.retIMAddress(aList, bList);
				}else if ("chat".equals(addressType)){
						serverAddressEngine.callBack.retChatAddress(aList, bList);
				}
				}else{
					serverAddressEngine.callBack.error(1007);
				}
			} catch (JSONException e) {
				serverAddressEngine.callBack.error(1007);
				e.printStackTrace();
			}
		}else{
			serverAddressEngine.callBack.error(1006);
		}
	}
}
