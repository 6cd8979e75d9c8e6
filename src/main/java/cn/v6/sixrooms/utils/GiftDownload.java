/*
 * Works out where the gift image is stored and either hands that file to a registered callback or
 * starts a background download thread. The path is fixed at construction: a folder on external
 * storage when it is mounted, otherwise the app cache directory. getInstance shares one instance,
 * and setCallback is expected before getGift, because the cached branch calls the callback
 * directly.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.os.Environment;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.net.NetworkState;

import java.io.File;

public class GiftDownload {
	private Context context;
	private static GiftDownload instance;
	CallBack callback;
	String giftDir;
	String giftPath;

	public GiftDownload(Context context) {
		this.context = context;
		initPaths(context);
	}

	private void initPaths(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			giftDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/6rooms/gift/";
			giftPath = giftDir + "gift.jpg";
		} else {
			// giftDir stays null in this branch; only giftPath is set.
			giftPath = context.getCacheDir() + "/gift.jpg";
		}
	}

	public static GiftDownload getInstance(Context context) {
		if (instance == null) {
			instance = new GiftDownload(context);
		}
		return instance;
	}

	// Uses the cached gift file when present, otherwise downloads it
	public void getGift() {
		// The cached file is reused only if a positive total size was recorded and the file
		// exists; otherwise a download starts when the network check passes, and nothing happens
		// when offline.
		if (GlobleValue.totalSize > 0 && new File(giftPath).exists()) {
			callback.finsh(giftPath, GlobleValue.totalSize);

		} else if (NetworkState.checkNet(context)) {
			new Thread(downloadTask).start();
		}
	}

	Runnable downloadTask = new GiftDownloadTask(this);

	public void setCallback(CallBack callback) {
		this.callback = callback;
	}

	public static interface CallBack {
		public void finsh(String path, int totalSize);
		public void error();
	}
}
