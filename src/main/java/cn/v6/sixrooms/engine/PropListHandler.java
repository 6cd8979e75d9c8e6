/*
 * Builds a prop list from a reply whose content object holds one JSON array per type, keyed "1" up
 * to propTags.length. Each item is parsed into a PropBean and given an image resource. It is then
 * either added with its state, tag and type, or, for types 3, 4 and 6, expanded into copies
 * through the engine's addItemStartTag. Exactly one callback is made: result(list),
 * handleErrorInfo, error(1007) on JSON errors, or error(1006) on a "fail" reply.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.CarBean;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.JsonParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PropListHandler extends Handler {
	final PropListEngine propListEngine;

	PropListHandler(PropListEngine propListEngine) {
		this.propListEngine = propListEngine;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
		try {
			JSONObject jsobj = new JSONObject(result);
			String content = jsobj.getString("content");
			String flag = jsobj.getString("flag");

			if ("001".equals(flag)) {
				ArrayList<PropBean> list = new ArrayList<PropBean>();
				// An empty content string still reports success, with an empty list.
				if(!TextUtils.isEmpty(content)){
					JSONObject childObj = new JSONObject(content);
					// Keys are 1-based, so key i pairs with propTags[i-1]. With three tags, keys
					// "1", "2" and "3" are read, and a missing key throws and ends in error(1007).
					for(int i=1;i<propListEngine.propTags.length+1;i++){
						JSONArray childJa = childObj.getJSONArray(String.valueOf(i));
						for(int j=0;j<childJa.length();j++){
							JSONObject jo = childJa.getJSONObject(j);
							PropBean propBean = JsonParseUtils.json2Obj(jo.toString(), PropBean.class);
							String propid = propBean.getPropid();
							// Items with no car entry are dropped instead of getting an image.
							if(i==2){// 设置车图标
								CarBean car = DrawableResourceUtils.getCarType(Integer.valueOf(propid),"");
								if(car == null) {
									continue;
								}
								propBean.setPropImgId(car.getCar());
							} else {
								int rosId = DrawableResourceUtils.getPropImageResourceByPropId(propid);
								if(rosId==-1){// 如果没有道具id对应的图片资源，则舍弃
									continue;
								} else {
									propBean.setPropImgId(rosId);
								}
							}
							// For types 3, 4 and 6 the parent bean itself is never added, only its
							// per-entry copies, so an empty or missing "list" leaves the item out.
							if(i==3||i==4||i==6){
								String viplist = JsonParseUtils.getString(jo, "list");
								if (!TextUtils.isEmpty(viplist)) {
									JSONArray vipJa = new JSONArray(viplist.toString());
									for (int h=0;h<vipJa.length();h++){
										// Each entry reparses the parent item, so every copy
										// starts from the parent's fields before addItemStartTag
										// applies the entry object.
										PropBean propBeanVip = JsonParseUtils.json2Obj(jo.toString(), PropBean.class);
										int vipPropImageResourceByPropId = DrawableResourceUtils.getPropImageResourceByPropId(propBeanVip.getPropid());
										propBeanVip.setPropImgId(vipPropImageResourceByPropId);

										JSONObject vipObj = vipJa.getJSONObject(h);
										PropBean addItemStartTag = propListEngine.addItemStartTag(propBeanVip, vipObj, JsonParseUtils.getString(jo, "switch"),i);
										list.add(addItemStartTag);
									}
								}
							} else {
								propBean.setState(JsonParseUtils.getString(jo, "switch"));// 开通状态
								propBean.setTag(propListEngine.propTags[i-1]);// 设置前标签
								propBean.setTypeTag(i);// 道具类型
								list.add(propBean);
							}
						}
					}
					propListEngine.callBack.result(list);
				}else{
					propListEngine.callBack.result(list);
				}
			}
			else {
				propListEngine.callBack.handleErrorInfo(flag,content);
			}
		}catch (JSONException e) {
			propListEngine.callBack.error(1007);
			e.printStackTrace();
		}
		}
		else{
			propListEngine.callBack.error(1006);
		}
	}
}
