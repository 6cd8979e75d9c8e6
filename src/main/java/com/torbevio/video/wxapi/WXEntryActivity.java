/*
 * Handles WeChat SDK messages. launchApp ignores its message and opens this app's own launch
 * activity, and showExtInfo toasts the extInfo of an app-extend message.
 */
package com.torbevio.video.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * 微信进入app事件回调中心
 */
public class WXEntryActivity extends Activity {

    public void launchApp(WXMediaMessage wxMsg) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }

    public void showExtInfo(WXMediaMessage wxMsg) {
        // A null message, or any payload other than a WXAppExtendObject, is ignored without
        // feedback.
        if (wxMsg == null || wxMsg.mediaObject == null || !(wxMsg.mediaObject instanceof WXAppExtendObject)) {
            return;
        }

        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
    }

}
