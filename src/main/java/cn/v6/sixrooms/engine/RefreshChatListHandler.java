/*
 * Checks only the reply's flag and leaves parsing of a "001" reply to the engine's parseResult.
 * Other flags call resultInfo(null), malformed JSON gives error(1007), and a "fail" reply gives
 * error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RefreshChatListHandler extends Handler {
	final RefreshChatListEngine refreshChatListEngine;
	 RefreshChatListHandler( RefreshChatListEngine refreshChatListEngine){
		this.refreshChatListEngine = refreshChatListEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if("001".equals(flag)){
					refreshChatListEngine.parseResult(json);
				}else{
					// A null resultInfo is the only signal for a non-success flag; the flag and
					// content are not passed on.
					refreshChatListEngine.callBack.resultInfo(null);
				}
			} catch (JSONException e) {
				refreshChatListEngine.callBack.error(1007);
				e.printStackTrace();
			}
		}else{
			refreshChatListEngine.callBack.error(1006);
		}
	}
}
