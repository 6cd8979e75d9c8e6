package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK's MiPushClient (push service, not available here).
 * Registering gives this app a register id and hands its PushMessageReceiver a "register"
 * command result; setting an alias hands it a "set-alias" result.
 */
public class MiPushClient {
	public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
	public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

	/** Registers the app (appId, appKey); the result reaches the app's receiver as a broadcast. */
	public static void registerPush(Context context, String appId, String appKey) {
		SharedPreferences prefs = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
		String regId = prefs.getString("regId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("regId", regId).commit();
		}
		commandResult(context, "register", regId);
	}

	/** Sets the alias of this device (category unused). */
	public static void setAlias(Context context, String alias, String category) {
		commandResult(context, "set-alias", alias);
	}

	/**
	 * Reports that a message sent to this alias was opened: the stand-in has no server to tell.
	 * The app's calls don't show which public method this is, so it has a plain name.
	 */
	public static void reportPushOpened(Context context, String alias) {
	}

	private static void commandResult(Context context, String command, String argument) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_COMMAND_RESULT);
		intent.setPackage(context.getPackageName());
		intent.putExtra("command", command);
		intent.putStringArrayListExtra("arguments", new ArrayList<String>(Arrays.asList(argument)));
		intent.putExtra("resultCode", 0L);
		context.sendBroadcast(intent);
	}
}
