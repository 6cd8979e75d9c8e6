/*
 * Stand-in for the QQ SDK's Tencent entry point. QQ is an outside app (and its sign-in a service)
 * not on this machine: a share request is taken (kept in `requests`) and answered, on the main
 * thread, as a user who cancelled it. No one is signed in, so there is no token.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
	/** The share requests the app handed to QQ / QZone, oldest first. */
	public static final List<Bundle> requests = new CopyOnWriteArrayList<Bundle>();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		take(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		take(params, listener);
	}

	private void take(Bundle params, IUiListener listener) {
		requests.add(params);
		new Handler(Looper.getMainLooper()).post(new Cancel(listener));
	}

	public String getAccessToken() {
		return null;
	}

	public String getOpenId() {
		return null;
	}

	public long getExpiresIn() {
		return 0;
	}

	static class Cancel implements Runnable {
		private final IUiListener listener;

		Cancel(IUiListener listener) {
			this.listener = listener;
		}

		public void run() {
			listener.onCancel();
		}
	}
}
