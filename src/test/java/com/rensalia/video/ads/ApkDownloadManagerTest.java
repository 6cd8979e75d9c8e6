/*
 * Robolectric test of the APK download manager. A download whose first answer is cut short keeps
 * its partial .tmp file and reports the error. Enqueuing it again resumes from that file, finishes
 * the .apk and opens the package installer. The test polls the main looper while the download runs
 * on other threads, and reads notifications through notificationText.
 */
package com.rensalia.video.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.torbevio.video.model.DownloadApkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import replacement.server.DownloadApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApkDownloadManagerTest {

	/**
	 * Takes the body text of the first posted notification. String.valueOf turns a missing text
	 * into "null", so the assertion still shows something.
	 */
	private static String notificationText(Application app) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void cutDownloadResumesByRangeThenOffersTheInstall() throws Exception {
		ReplacementServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is mounted and reports 50000 free and available blocks out of 100000.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ApkDownloadManager manager = ApkDownloadManager.getInstance(app);
		DownloadApkInfo info = new DownloadApkInfo();
		info.setName("Ad Game");
		info.setPagename("com.example.adgame");
		// the network breaks at byte 277 of the first answer
		info.setUrl("http://download.example/apk/com.example.adgame.apk?cut=277");

		// The first enqueue gives 1. A second enqueue of the same package gives 3 and keeps the
		// same task object instead of adding another.
		assertEquals(1, manager.enqueue(info));
		DownloadTask task = manager.getTask("com.example.adgame");
		assertEquals(3, manager.enqueue(info));
		assertSame(task, manager.getTask("com.example.adgame"));
		// Runs up to 500 rounds of 10 ms, idling the looper so the toast posted from the download
		// thread gets shown.
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("网络不给力,请检查网络!", ShadowToast.getTextOfLatestToast());
		// With 277 bytes received, the notification shows 50%.
		assertEquals("下载中,50%", notificationText(app));
		File tmp = new File(manager.getApkDir(), "com.example.adgame.tmp");
		// The partial data stays in the .tmp file, which is what the second run resumes from.
		assertEquals(277, tmp.length());

		// After the failure the task is gone, so enqueuing again returns 1 and starts a new run on
		// top of the 277 kept bytes.
		assertEquals(1, manager.enqueue(info));
		Intent install = null;
		for (int i = 0; i < 500 && install == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull(install);
		File apk = new File(manager.getApkDir(), "com.example.adgame.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The whole APK equals the served content only if the resumed run appended the rest after
		// byte 277.
		assertArrayEquals(DownloadApi.content("/apk/com.example.adgame.apk"), Files.readAllBytes(apk.toPath()));
		assertEquals("下载完毕，点击安装", notificationText(app));
		// A finished download no longer has a task.
		assertTrue(manager.getTask("com.example.adgame") == null);
	}
}
