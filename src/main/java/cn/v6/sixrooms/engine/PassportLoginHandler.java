/*
 * Interprets a passport login reply and reports each outcome through loginSuccess or
 * otherPlaceLogin. Flag "001" passes code 1000 with the account, and "501" hands the content and
 * account to otherPlaceLogin. Any other flag, bad JSON, a missing field or the "fail" result
 * passes 1009 with a null account.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

 class PassportLoginHandler extends Handler {

    final PassportLoginEngine    engine;

    private final String         account;

    PassportLoginHandler(PassportLoginEngine passportLoginEngine, String string) {
        engine = passportLoginEngine;
        account = string;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        String result = data.getString("result");
        LogTool.i("", "LoginClient result=" + result);
        if (!"fail".equals(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // Content is read before the flag, so a reply without it falls to the 1009 branch
                // even when the flag is "001".
                String content = json.getString("content");
                String flag = json.getString("flag");
                if (flag.equals("001")) {
                    engine.callBack.loginSuccess(1000,account);
                }else if(flag.equals("501")){
                    engine.callBack.otherPlaceLogin(content,account);
                }else {
                    engine.callBack.loginSuccess(1009, null);
                }
            } catch (JSONException e) {
                engine.callBack.loginSuccess(1009, null);
            }
        } else {
            engine.callBack.loginSuccess(1009, null);
        }

    }
}
