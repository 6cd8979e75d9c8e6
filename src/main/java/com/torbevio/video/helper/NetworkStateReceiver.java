/*
 * Reacts to connectivity broadcasts by resuming or stopping pending downloads. When a mobile or
 * WiFi network is connected, onReceive posts a message delayed by 5 seconds to ReceiverHandler,
 * which calls autoStartDownloadThread. That runs a DownloadTask on a new thread, which loads
 * stored downloads and calls doAction for each. onReceive stores the context and download manager
 * in fields that DownloadTask and doAction read later, so doAction depends on an earlier
 * connectivity broadcast having set them.
 */
package com.torbevio.video.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

	Context mContext;
	private DownloadManager mDownloadManager;
	List<DownVideo> downVideos = new ArrayList<DownVideo>();
	/**
	 * Created with the receiver, so the handler is tied to the looper of the thread that
	 * constructs the receiver.
	 */
	private Handler handler = new ReceiverHandler(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			mDownloadManager = DownloadManager.getInstance(context);

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 设备可能没有移动网络或WiFi，此时对应的NetworkInfo为null
			if ((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
				handler.sendEmptyMessageDelayed(4097, 5*1000);
				Logger.error("handler=====");
			}
		}
	}

	final void autoStartDownloadThread() {
		Thread autoDownload = new Thread(new DownloadTask(this));
		autoDownload.start();
	}

	final void doAction(long subId, int type, int videoId) {
		final long taskId = mDownloadManager.getTaskId(subId, type);
		switch (mDownloadManager.getStatus(taskId)) {
		// A task with status 2 resumes only when a network is available and either mobile-network
		// downloading is enabled in settings or the network type is 0. A task with status 4 is
		// stopped; other statuses are left alone.
		case 2:
			if (NetworkMonitor.getInstance().isNetworkAvailable()) {
				SettingsStore store = new SettingsStore();
				if (store.isNetworkDownload()) {
					mDownloadManager.resumeTask(taskId);
				} else {
					if (NetworkMonitor.getInstance().getNetworkType() == 0) {
						mDownloadManager.resumeTask(taskId);
					}
				}
			}
			break;
		case 4:
			mDownloadManager.stopTask(taskId);
			break;
		default:
			break;
		}
	}
}
