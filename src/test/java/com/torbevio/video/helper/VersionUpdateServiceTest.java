/*
 * Robolectric test of the version update service. An update intent with an APK URL, resolved
 * through the manifest, makes the service download the file with a progress notification. When the
 * download is done, the service removes that notification, opens the package installer on the file
 * and stops itself.
 */
package com.torbevio.video.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import replacement.server.DownloadApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateServiceTest {

	@Test
	public void updateIntentDownloadsTheApkWithProgressThenOpensTheInstaller() throws Exception {
		ReplacementServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setPackage limits resolution to this app, and the assertion checks that the manifest
		// maps the action to VersionUpdateService.
		Intent update = new Intent(VersionUpdateService.ACTION_UPDATE).setPackage(app.getPackageName());
		update.putExtra(VersionUpdateService.EXTRA_APK_URL, "http://download.example/apk/com.example.adgame.apk");
		assertEquals(VersionUpdateService.class.getName(),
				app.getPackageManager().resolveService(update, 0).serviceInfo.name);

		// Runs onCreate and onStartCommand with flags 0 and start id 1; the download then runs off
		// the test thread.
		VersionUpdateService service = Robolectric.buildService(VersionUpdateService.class, update).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent install = null;
		// Runs up to 1000 rounds of 10 ms, idling the main looper so posted work runs, until the
		// installer intent shows up.
		for (int i = 0; i < 1000 && install == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(app).getNextStartedActivity();
		}

		// the progress notification went up to 100% and was taken away when the file was there
		assertEquals(100, service.status);
		assertEquals(0, shadowOf(nm).size());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's data URI points at the downloaded file, which must equal the served APK.
		assertArrayEquals(DownloadApi.content("/apk/com.example.adgame.apk"),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The service stops itself once its work is done.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
