/*
 * Handles the shop purchase response: a "fail" result gives error(1006), flag "001" hands the raw
 * content string to result, other flags go to handleErrorInfo with content, and JSON errors give
 * error(1007).
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <购买商城物品引擎返回至callBack回调的数据处理类>
 */
class BuyItemInShopHandler extends Handler{
	final BuyItemInShopEngine engine;
	
	BuyItemInShopHandler(BuyItemInShopEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String result = b.getString("result");
		if(result.equals("fail")){
			engine.callBack.error(1006);
		}else{
			try{
				JSONObject object = new JSONObject(result);
				String flag = object.getString("flag");
				String content = object.getString("content");
				if (flag.equals("001")) {
					engine.callBack.result(content);
				} else {
					engine.callBack.handleErrorInfo(flag, content);
				}
			}catch(JSONException e){
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		}
		// The base Handler.handleMessage does nothing, so calling it after the callbacks rather
		// than first changes no behaviour.
		super.handleMessage(msg);
	}

}
