/*
 * Calls initView on the shop screen when message 0x00 arrives. Any other message code is ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

/**
 * Built without a Looper argument, so it is bound to the Looper of the thread that creates it.
 */
class ShopInitHandler extends Handler {
    final ShopActivity activity;

    ShopInitHandler(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0x00:
            this.activity.initView();
            break;
        default:
            break;
        }
    }
}
