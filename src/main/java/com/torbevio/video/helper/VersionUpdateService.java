/*
 * Downloads a new installer from a URL and shows its progress in a notification. startUpdate sends
 * the URL in an intent; onStartCommand saves it and starts a DownloadThread. downloadApk streams
 * the response into a file under StoragePaths.appDir while posting progress, completion or error
 * messages to UpdateHandler. updateNotification draws the progress bar. apkUrl, apkPath,
 * notificationManager and handler are fields shared between the service and those helper classes.
 */
package com.torbevio.video.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.torbevio.video.R;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包、更新版本的服务
 */
public class VersionUpdateService extends Service {
	public static final String ACTION_UPDATE = "com.torbevio.video.helper.versionupdate";
	public static final String EXTRA_APK_URL = "apk_url";
	private final String APK_FILE_NAME = "boba.apk";
	private final int MSG_PROGRESS = 1;
	private final int MSG_COMPLETE = 2;
	private final int MSG_ERROR = 3;
	/**
	 * status starts at -1, while state takes the int default of 0.
	 */
	int state, status = -1;
	String apkPath;
	private String apkUrl;
	NotificationManager notificationManager;
	private Notification notification;
	private RemoteViews contentView;

	public static void startUpdate(Context context, String apkUrl) {
		Intent i = new Intent(context, VersionUpdateService.class);
		i.setAction(ACTION_UPDATE);
		i.putExtra(EXTRA_APK_URL, apkUrl);
		context.startService(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// If intent is null this call throws, and the catch stops the service instead of
			// letting it crash.
			apkUrl = intent.getStringExtra(EXTRA_APK_URL);
			startDownloadThread();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void startDownloadThread() {
		// Assigned before the thread starts, because updateNotification calls notify on it.
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Thread thread = new DownloadThread(this);
		thread.start();
	}

	final void updateNotification(int complete) {
		// The notification, its launch intent and its RemoteViews are built once and then reused;
		// later calls only change the progress bar and the text.
		if (notification == null) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, 0);
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.tickerText = "正在下载";
			notification.when = System.currentTimeMillis();
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
			notification.flags |= Notification.FLAG_NO_CLEAR;
			contentView = new RemoteViews(getPackageName(),
					R.layout.notification_version);
			contentView.setTextViewText(R.id.n_title, "升级提示");
			notification.contentIntent = pendingIntent;
		}
		contentView.setProgressBar(R.id.n_progress, 100, complete, false);
		contentView.setTextViewText(R.id.n_text, "当前进度：" + complete + "% ");
		notification.contentView = contentView;
		// Id 0 is used on every call, so each update replaces the same notification instead of
		// adding another.
		notificationManager.notify(0, notification);
	}

	final void downloadApk() {
		InputStream inputStream = null;
		FileOutputStream fos = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(apkUrl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(true);
			connection.setRequestMethod("GET");
			connection.connect();

			int responseCode = connection.getResponseCode();
			// Any status other than 200 is reported as an error, and no file is written.
			if (HttpURLConnection.HTTP_OK == responseCode) {
				inputStream = connection.getInputStream();
				Logger.debug("Content-Length:"
						+ connection.getHeaderField("Content-Length"));

				// getContentLength returns -1 when the length is unknown; progress then stays 0
				// until completion.
				int fileSize = connection.getContentLength();
				if (inputStream != null) {
					if (!StorageUtil.isSdcardMounted()) {
						this.handler.sendEmptyMessage(MSG_ERROR);
						return;
					}
					File apk = StorageUtil.createFile(StoragePaths.appDir + "/",
							APK_FILE_NAME);
					apkPath = apk.getAbsolutePath();
					// false truncates any installer left from an earlier download instead of
					// appending to it.
					fos = new FileOutputStream(apk, false);
					byte[] buffer = new byte[1024];
					int offset;
					// A float keeps downloadSize * 100 from overflowing: for a 30,000,000-byte
					// file an int would reach 3,000,000,000, past the int limit. For example,
					// 500,000 of 2,000,000 bytes gives 25.
					float downloadSize = 0;
					while ((offset = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, offset);
						downloadSize += offset;
						sendProgressMessage(MSG_PROGRESS, fileSize > 0
								? (int) (downloadSize * 100 / fileSize) : 0);
					}
					fos.flush();
					// Completion carries arg1 0; only the message id marks it as complete.
					sendProgressMessage(MSG_COMPLETE, 0);
				}
				connection.disconnect();
			} else {
				this.handler.sendEmptyMessage(MSG_ERROR);
			}
		} catch (Exception e) {
			this.handler.sendEmptyMessage(MSG_ERROR);
			e.printStackTrace();
		} finally {
			// The finally block releases the connection and both streams on every path, including
			// the early return when storage is not mounted.
			if (connection != null) {
				connection.disconnect();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Initialised when the service object is constructed, before onCreate runs.
	 */
	private Handler handler = new UpdateHandler(this);

	private void sendProgressMessage(int messsageId, int progress) {
			Message message = new Message();
			message.what = messsageId;
			message.arg1 = progress;
			this.handler.sendMessage(message);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
