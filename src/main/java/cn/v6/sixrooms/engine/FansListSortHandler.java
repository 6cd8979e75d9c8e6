/*
 * Parses a fans ranking response into three FansBean lists taken from the content arrays
 * "threeSort", "supperSort" and "curSort", and hands all three to the three-argument fansList in
 * that order. Each array element is turned back into JSON text and mapped by
 * JsonParseUtils.json2Obj. Network failure and JSON errors are reported through error.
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
 * <粉丝排行引擎返回至callBack回调的数据处理类>
 */
class FansListSortHandler extends Handler{
	final FansListEngine engine;
	
	FansListSortHandler(FansListEngine engine) {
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
				List<FansBean> threeSortlist = new ArrayList<FansBean>();
				List<FansBean> supperSortlist = new ArrayList<FansBean>();
				List<FansBean> curSortList = new ArrayList<FansBean>();
				// Three lists are created before the flag check: any flag other than 001 is
				// reported through handleErrorInfo instead of fansList.
				if("001".equals(flag)){
					// All three arrays are fetched before any loop runs, so if one is missing the
					// JSONException fires before any parsing and nothing is delivered.
					JSONObject contentObject = object.getJSONObject("content");
					JSONArray threeSortjsonArray = contentObject.getJSONArray("threeSort");
					JSONArray supperSortjsonArray = contentObject.getJSONArray("supperSort");
					JSONArray curSortjsonArray = contentObject.getJSONArray("curSort");
					// Each loop keeps server order and fills only its own list; for example,
					// arrays of 3, 0 and 2 entries produce lists of sizes 3, 0 and 2, and an empty
					// array still yields an empty list in its argument position.
					for(int i = 0 ; i < threeSortjsonArray.length(); i++){
						JSONObject jsonObject = threeSortjsonArray.getJSONObject(i);
						FansBean fansBean = JsonParseUtils.json2Obj(jsonObject.toString(), FansBean.class);
						threeSortlist.add(fansBean);
					}
					for(int i = 0 ; i < supperSortjsonArray.length(); i++){
						JSONObject jsonObject = supperSortjsonArray.getJSONObject(i);
						FansBean fansBean = JsonParseUtils.json2Obj(jsonObject.toString(), FansBean.class);
						supperSortlist.add(fansBean);
					}
					for(int i = 0 ; i < curSortjsonArray.length(); i++){
						JSONObject jsonObject = curSortjsonArray.getJSONObject(i);
						FansBean fansBean = JsonParseUtils.json2Obj(jsonObject.toString(), FansBean.class);
						curSortList.add(fansBean);
					}
					engine.callBack.fansList(threeSortlist, supperSortlist, curSortList);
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
