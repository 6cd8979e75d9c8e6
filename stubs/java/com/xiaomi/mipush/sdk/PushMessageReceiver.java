package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK (not available here): the app's receiver. A command result or
 * a message sent to it as a broadcast is handed on to onCommandResult / onReceiveMessage.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
	public static final String ACTION_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	public abstract void onReceiveMessage(Context context, MiPushMessage message);

	public abstract void onCommandResult(Context context, MiPushCommandMessage message);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_COMMAND_RESULT.equals(intent.getAction())) {
			onCommandResult(context, new MiPushCommandMessage(intent.getStringExtra("command"), intent.getStringArrayListExtra("arguments"),
					intent.getLongExtra("resultCode", 0L), intent.getStringExtra("reason")));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onReceiveMessage(context, new MiPushMessage(intent.getIntExtra("messageType", 0), intent.getStringExtra("content"),
					intent.getStringExtra("alias")));
		}
	}
}
