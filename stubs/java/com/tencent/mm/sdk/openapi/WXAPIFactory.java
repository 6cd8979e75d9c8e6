/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat is an outside app and is not installed here:
 * the API looks for its package (com.tencent.mm) and, as the SDK does without it, answers "not
 * installed" and sends nothing. Each request handed to sendReq is kept in `requests`.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {
	/** The requests the app handed to WeChat, oldest first. */
	public static final List<SendMessageToWX.Req> requests = new CopyOnWriteArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context);
	}

	static class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		/** Taken, and not delivered: there is no WeChat to hand it to. */
		public boolean sendReq(SendMessageToWX.Req req) {
			requests.add(req);
			return false;
		}
	}
}
