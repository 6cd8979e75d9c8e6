/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, reached
 * through the application object. The shared instance holds no state, so each call reads the
 * network anew.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbevio.video.helper.YtvideoApplication;

/**
 * 网络状态
 */
public class NetworkMonitor {
	private static final NetworkMonitor INSTANCE = new NetworkMonitor();

	public static NetworkMonitor getInstance() {
		return INSTANCE;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) YtvideoApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network, the same as a missing active
		// network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public boolean isConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isAvailable();
	}

	/** 0: WiFi (or a wired network), 1: mobile data, -1: no network. */
	public int getNetworkType() {
		NetworkInfo info = activeNetwork();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		int type = info.getType();
		// Any connected type other than WiFi or Ethernet reads as 1.
		return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 0 : 1;
	}
}
