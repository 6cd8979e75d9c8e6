/*
 * Parses the reply's content object into a UserBean, lets the engine's parseUserInfo fill in more
 * from the same object, and sets picuser from the nested "uoption" object. The bean then goes to
 * handleInfo. A non-"001" flag goes to handleErrorInfo with the content.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends Handler {
	final UserInfoEngine userInfoEngine;
	 UserInfoHandler(UserInfoEngine userInfoEngine){
		this.userInfoEngine = userInfoEngine;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
		try {
			JSONObject jsobj = new JSONObject(result);
			String flag = jsobj.getString("flag");
			if("001".equals(flag)){
				JSONObject obj = jsobj.getJSONObject("content");
				UserBean info = JsonParseUtils.json2Obj(obj.toString(), UserBean.class);
				// A null bean from json2Obj is reported as error(1006), the same code as a "fail"
				// reply.
				if(info !=null){
					userInfoEngine.parseUserInfo(obj, info);
					// A missing "uoption" or "picuser" throws and ends in error(1007), after
					// parseUserInfo has already run.
					info.setPicuser(obj.getJSONObject("uoption").getString("picuser"));
					userInfoEngine.callBack.handleInfo(info);
				}else{
					userInfoEngine.callBack.error(1006);
				}
			}else{
				String content = jsobj.getString("content");
				userInfoEngine.callBack.handleErrorInfo(flag,content);
			}
		} catch (JSONException e) {
			userInfoEngine.callBack.error(1007);
			e.printStackTrace();
		}
		}else{
			userInfoEngine.callBack.error(1006);
		}
	}
}
