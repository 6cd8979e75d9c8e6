/*
 * Applies download progress and results, sent as messages, to VersionUpdateService on this
 * handler's thread. Message 1 carries progress in arg1, 2 means the APK is ready to install, and 3
 * means the download failed.
 */
package com.torbevio.video.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class UpdateHandler extends Handler {
	final VersionUpdateService service;

	UpdateHandler(VersionUpdateService versionUpdateService) {
		service = versionUpdateService;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (paramMessage.what) {
			case 1:
				service.state = paramMessage.arg1;
				// The notification is refreshed only when progress rises, so repeated or lower
				// values cause no redraws; status keeps the last value shown.
				if (service.state > service.status) {
					service.updateNotification(service.state);
					service.status = service.state;
				}
				break;
			case 2:
				service.notificationManager.cancel(0);
				// Opens the downloaded file at apkPath with the package-archive MIME type.
				// NEW_TASK is needed because a Service is not an Activity context.
				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setDataAndType(Uri.fromFile(new File(service.apkPath)),
						"application/vnd.android.package-archive");
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(localIntent);
				service.stopSelf();
				break;
			case 3:
				Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
				service.stopSelf();
				break;
			}
		}
		super.handleMessage(paramMessage);
	}
}
