/*
 * Parses a photo page response: from the content of a "001" reply it reports "totalpage" to
 * resultInfo, then maps each entry of the "info" array to a NetPic via JsonParseUtils.json2Obj and
 * passes the list to resultList.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.NetPic;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <相片引擎返回至callBack回调的数据处理类>
 */
class MBlogPicHandler extends Handler{
	final MBlogPicEngine engine;
	
	MBlogPicHandler(MBlogPicEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String flag = object.getString("flag");
				String content = object.getString("content");
				if("001".equals(flag)){
					JSONObject contentObject = new JSONObject(content);
					String totalPage = contentObject.getString("totalpage");
					// resultInfo fires before "info" is read, so a response with a bad or missing
					// info array delivers the page count and then error(1007) instead of
					// resultList.
					engine.callBack.resultInfo(totalPage);
					String info = contentObject.getString("info");
					JSONArray infoArray = new JSONArray(info);
					ArrayList<NetPic> infolist = new ArrayList<NetPic>();
					for(int i = 0;i<infoArray.length();i++){
						// getString returns each element's JSON text, which json2Obj then maps;
						// element order is kept.
						String infoOBJ = infoArray.getString(i);
						NetPic netPic = JsonParseUtils.json2Obj(infoOBJ, NetPic.class);
						infolist.add(netPic);
					}
					
					engine.callBack.resultList(infolist);
				}else{
					// 错误处理
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				// 解析失败
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		}else{
			// 网络连接失败
			engine.callBack.error(1006);
		}
	}
}
