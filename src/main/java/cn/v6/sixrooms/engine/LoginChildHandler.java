/*
 * Parses a login response and routes it to the parent task's engine callback. The response arrives
 * as a Message whose Bundle holds the JSON text under "result". Flag "001" calls loginSuccess with
 * the account and key, and "502" calls bundlePhone with the same pair. Any other flag passes its
 * "content" object to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

class LoginChildHandler extends Handler {

    final LoginChildTask    parentEngine;
    /**
     * This is the account the request was made for; it is passed into the success and
     * phone-binding callbacks next to the key.
     */
    private final String      account;

    LoginChildHandler(LoginChildTask engine, String string) {
        parentEngine = engine;
        account = string;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        LogTool.login("child: response received");
        try {
            // Unparsable text, a missing field, or a null result (no "result" entry) lands in the
            // catch, which reports error code 0.
            JSONObject objects = new JSONObject(result);
            String flag = objects.getString("flag");
            if ("001".equals(flag)) {
                String key = objects.getString("key");
                parentEngine.engine.callBack.loginSuccess(account, key);
            } else if("502".equals(flag)){
                String key = objects.getString("key");
                parentEngine.engine.callBack.bundlePhone(account, key);
            } else {
                JSONObject obj = objects.getJSONObject("content");
                parentEngine.engine.callBack.handleErrorInfo(flag, obj.toString());
            }
        } catch (JSONException e) {
            parentEngine.engine.callBack.error(0);
            e.printStackTrace();
        }

    }
}
