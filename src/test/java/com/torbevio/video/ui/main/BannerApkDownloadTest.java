/*
 * Checks that the home screen's third banner downloads its APK through ApkDownloadManager and that
 * tapping it again stops a running download. The test waits for three banners, taps the third and
 * confirms its dialog, then waits for the install intent that points at the downloaded file. The
 * file's bytes must equal what DownloadApi serves, and the first notification must show the
 * completion text. Before each test, reflection clears the static singletons so the manager is
 * built on this test's activity.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rensalia.video.ads.ApkDownloadManager;
import com.rensalia.video.ads.NotificationHelper;
import com.torbevio.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import replacement.server.DownloadApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class BannerApkDownloadTest {

	/** The manager and its notifier are the process's singletons: drop those that earlier tests made on their contexts. */
	@Before
	public void freshDownloadManager() throws Exception {
		for (Class<?> singleton : new Class<?>[] { ApkDownloadManager.class, NotificationHelper.class }) {
			// getDeclaredField throws NoSuchFieldException if either class no longer has a static
			// field named "instance".
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			// A null target sets the static field; the next getInstance call then builds a new
			// object.
			instance.set(null, null);
		}
	}

	/** Swipes to the home screen's third banner (the catalogue's type-1 game), taps it and confirms its download dialog. */
	private static void tapGameBanner(NewHomeActivity activity) {
		// Index 2 is the third page; false skips the scroll animation, so the page changes at
		// once.
		activity.recommendPager.setCurrentItem(2, false);
		activity.bannerViews[2].performClick();
		// The confirm dialog is taken to be the latest one shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
	}

	@Test
	public void theTypeOneBannerDownloadsTheAdvertisedApkAndATapWhileItRunsStopsIt() throws Exception {
		ReplacementServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Total blocks 100000, free 50000, available 50000, so the space checks find room for the
		// download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		final NewHomeActivity activity = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.bannerViews != null && activity.bannerViews.length == 3;
			}
		}));
		ApkDownloadManager manager = ApkDownloadManager.getInstance(activity);

		tapGameBanner(activity);
		// The file is named after the game's package with ".apk".
		final File apk = new File(manager.getApkDir(), "com.example.game.apk");
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
				// The install intent must carry exactly the file's Uri as its data.
				return install != null && Uri.fromFile(apk).equals(install.getData());
			}
		}));
		assertArrayEquals(DownloadApi.content("/apk/game.apk"), Files.readAllBytes(apk.toPath()));
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(nm).getAllNotifications().get(0);
		// The first notification posted must show the completion text once the download is done.
		assertEquals("下载完毕，点击安装", String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));

		// tapped again while its download runs, the banner stops it: no second download starts
		tapGameBanner(activity);
		// The first tap starts a new download, and the manager reports it as running.
		assertTrue(manager.isDownloading("com.example.game"));
		tapGameBanner(activity);
		// The second tap lands while that download runs and stops it.
		assertFalse(manager.isDownloading("com.example.game"));
	}
}
