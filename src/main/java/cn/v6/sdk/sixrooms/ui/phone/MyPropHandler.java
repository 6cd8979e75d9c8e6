/*
 * Handler for MyPropActivity: message 1 builds the adapter and then binds the listeners, and all
 * other messages are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 道具页面消息处理
 *
 *
 */
class MyPropHandler extends Handler {
	
	private final MyPropActivity activity;

	MyPropHandler(MyPropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what) {
			activity.initAdapter();
			activity.bindListeners();
		}
	}
}
