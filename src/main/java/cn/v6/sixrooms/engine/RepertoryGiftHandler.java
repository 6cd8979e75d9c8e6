/*
 * Turns the "proplist" object inside the reply's content into RepertoryBean entries, one per
 * key/value pair, with the key as gift ID and the value as its total. A missing proplist yields an
 * empty list, and a non-"001" flag yields result(null). Malformed JSON gives error(1007), and a
 * "fail" reply gives error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class RepertoryGiftHandler extends Handler {
	final RepertoryGiftEngine repertoryGiftEngine;
	 RepertoryGiftHandler(RepertoryGiftEngine repertoryGiftEngine){
		this.repertoryGiftEngine = repertoryGiftEngine;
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
				ArrayList<RepertoryBean> list = new ArrayList<RepertoryBean>();
				JSONObject item = json.getJSONObject("content");
				JSONObject it=item.optJSONObject("proplist");
				if(it!=null){
					String content=it.toString();
					// The object is flattened as text: braces and quotes are stripped, so
					// {"12":3,"15":1} becomes 12:3,15:1, which is split on commas and then each
					// pair on its colon.
					content=content.replace("{", "");
					content=content.replace("}", "");
					content=content.replace("\"", "");
					// An empty object leaves an empty string, which maps to no pairs rather than
					// one empty pair.
					String str[] =content.length()==0 ? new String[0] : content.split(",");
					for(int i =0;i<str.length;i++){
						RepertoryBean gift = new RepertoryBean();
						String s[]=str[i].split(":");
						gift.setGiftID(s[0]);
						gift.setGifTotal(s[1]);
						list.add(gift);
					}
					repertoryGiftEngine.callBack.result(list);
				}else{
					repertoryGiftEngine.callBack.result(list);
				}
				
			}else{
				repertoryGiftEngine.callBack.result(null);
			}
		} catch (JSONException e) {
			repertoryGiftEngine.callBack.error(1007);
			e.printStackTrace();
		}}else{
			repertoryGiftEngine.callBack.error(1006);
		}
	}
}
