/*
 * Converts a fans list response into FansBean objects: on flag "001" each element of the
 * content.content.post array is turned back into JSON text and mapped by JsonParseUtils.json2Obj,
 * and the resulting list goes to fansList.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.FansBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <粉丝列表引擎返回至callBack回调的数据处理类>
 */
class FansListHandler extends Handler{
	final FansListEngine engine;
	
	FansListHandler(FansListEngine engine) {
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
				// A flag other than 001 goes to handleErrorInfo with the server's content.
				List<FansBean> list = new ArrayList<FansBean>();
				if("001".equals(flag)){
					// The success payload is nested two levels deep, content inside content; a
					// missing level or a missing "post" array aborts with error(1007), and no
					// partial list is delivered.
					JSONObject contentObject = object.getJSONObject("content").getJSONObject("content");
					JSONArray jsonArray = contentObject.getJSONArray("post");
					// Elements keep the server's order; an empty post array yields an empty list,
					// which is still delivered to fansList.
					for(int i = 0 ; i < jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						FansBean fansBean = JsonParseUtils.json2Obj(jsonObject.toString(), FansBean.class);
						list.add(fansBean);
					}
					engine.callBack.fansList(list);
				}else{
					engine.callBack.handleErrorInfo(flag, object.getString("content"));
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
