/*
 * Handles the reply to an other-place login. A "fail" result gives error 1006, and unparsable JSON
 * or a missing field gives 1007. Flag "001" calls loginsucceed with the content text and key, and
 * any other flag goes to handleErrorInfo with its content.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

class OtherPlaceLoginHandler extends Handler {

    final OtherPlaceLoginEngine    engine;

    OtherPlaceLoginHandler(OtherPlaceLoginEngine otherPlaceLoginEngine) {
        engine = otherPlaceLoginEngine;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        LogTool.i("result_otherPlaceLogin received");
        if (!"fail".equals(result)) {
            try {
                JSONObject objects = new JSONObject(result);
                String flag = objects.getString("flag");
                // Content is read before the flag is checked, so a reply without it ends in error
                // 1007 even when the flag is "001".
                String content = objects.getString("content");
                if ("001".equals(flag)) {
                    String key = objects.getString("key");
                    engine.callBack.loginsucceed(content, key);
                } else {
                    engine.callBack.handleErrorInfo(flag, content);
                }
            } catch (JSONException e) {
                engine.callBack.error(1007);
            }
        } else {
            engine.callBack.error(1006);
        }

    }
}
