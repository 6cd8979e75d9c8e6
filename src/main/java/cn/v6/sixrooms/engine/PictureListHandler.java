/*
 * Parses the life-photo list reply. On flag "001", each entry of content.info becomes a
 * UserPictureBean, and the list is passed with content.total to the callback. Other flags forward
 * the server's content text, JSON errors give error 1007, and a "fail" result gives 1006.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过handler获取用户生活照的结果
 * 
 * @ClassName: PictureListHandler
 */
class PictureListHandler extends Handler {
	final PictureEngine engine;

	PictureListHandler(PictureEngine pictureEngine) {
		this.engine = pictureEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					JSONObject jsonBean = json.getJSONObject("content");
					// The total is passed on as the server reports it, without being checked
					// against the number of entries parsed here.
					int total = jsonBean.getInt("total");
					JSONArray userInfo = jsonBean.getJSONArray("info");
					List<UserPictureBean> userPicBeans = new ArrayList<UserPictureBean>();
					for (int i = 0; i < userInfo.length(); i++) {
						// Each element is taken as its JSON text and bound to the bean class by
						// JsonParseUtils.
						String jsonStr = userInfo.getString(i);
						UserPictureBean getUserInfo = JsonParseUtils.json2Obj(
								jsonStr, UserPictureBean.class);
						userPicBeans.add(getUserInfo);
					}
					engine.callBack.resultInfo(userPicBeans, total);
				} else {
					String content = json.getString("content");
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		} else {
			engine.callBack.error(1006);
		}
	}
}
