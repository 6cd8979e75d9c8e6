/*
 * Fetches user info for a partner login and retries on failure. A "001" reply becomes a UserBean
 * that is passed to handleInfo. A non-"001" flag, bad JSON, or a "fail" result each call the
 * engine's getUserInfo again while its shared retryCount is below 3. After that, the counter goes
 * back to 0 and the content, 1007 or 1006 is reported.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerUserInfoHandler extends Handler {

    final PartnerUserInfoEngine    engine;

    PartnerUserInfoHandler(PartnerUserInfoEngine partnerUserInfoEngine) {
        engine = partnerUserInfoEngine;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        if (!"fail".equals(result)) {
            try {
                JSONObject objects = new JSONObject(result);
                String flag = objects.getString("flag");
                if ("001".equals(flag)) {
                    JSONObject content = objects.getJSONObject("content");
                    UserBean userBean = JsonParseUtils.json2Obj(content.toString(), UserBean.class);
                    // picuser is read from the nested uoption object and set on the bean by hand;
                    // a reply without uoption takes the JSONException retry path.
                    JSONObject uoption = content.getJSONObject("uoption");
                    String picuser = uoption.getString("picuser");
                    userBean.setPicuser(picuser);
                    engine.callBack.handleInfo(userBean);
                } else {
                	// retry up to three times before reporting the failure
                	if(engine.retryCount < 3)
                	{
                		engine.retryCount++;
                		engine.getUserInfo();
                	}
                	else
                	{
                		// Starting from 0, failures at counts 0, 1 and 2 retry and the fourth
                		// failure in a row is reported; the reset lets the next request start a
                		// fresh round.
                		engine.retryCount = 0;
                		String errorCode = objects.getString("content");
                		engine.callBack.handleErrorInfo(flag, errorCode);
                	}
                      
                }
            } catch (JSONException e) {
            	if(engine.retryCount < 3)
            	{
            		engine.retryCount++;
            		engine.getUserInfo();
            	}
            	else
            	{
            		engine.retryCount = 0;
            		engine.callBack.error(1007);
            	}
                e.printStackTrace();
            }
        } else {
        	if(engine.retryCount < 3)
        	{
        		engine.retryCount++;
        		engine.getUserInfo();
        	}
        	else
        	{
        		engine.retryCount = 0;
        		engine.callBack.error(1006);
        	}
        }
        

    }
}
