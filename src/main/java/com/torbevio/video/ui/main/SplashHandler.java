/*
 * Handler for the splash activity that switches to the home screen when it receives message
 * 0x1001, starting NewHomeActivity and finishing the splash activity. Messages with any other what
 * value are ignored.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final FullscreenActivity host;

    SplashHandler(FullscreenActivity host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0x1001) {//切换到主页
            Intent intent = new Intent(host, NewHomeActivity.class);
            host.startActivity(intent);
            host.finish();
        }
    }
}
