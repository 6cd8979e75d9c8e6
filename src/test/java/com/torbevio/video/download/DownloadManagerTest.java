/*
 * Robolectric test of the video download manager. A download started into its save path is stopped
 * partway and stays still. It then resumes from the bytes in its .zdt part file and completes.
 * await polls conditions from the test thread, Events records what the listener hears, and Status
 * compares a task's status with a code.
 */
package com.torbevio.video.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.torbevio.video.helper.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import replacement.server.DownloadApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

	private static void await(Callable<Boolean> condition) throws Exception {
		// Runs up to 2000 rounds of 10 ms, about 20 seconds. The final call turns a timeout into a
		// plain assertion failure.
		for (int i = 0; i < 2000 && !condition.call(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	/** What a screen hears: where the last start resumed from, and the completions. */
	private static final class Events extends AbstractDownloader.DownloadUiListener {
		/**
		 * Stays -1 until onStart runs, so a check can tell a missing start event from a start at
		 * 0.
		 */
		long resumed = -1;
		int completed;

		public void onStart(long id, long resumed, long start) {
			this.resumed = resumed;
		}

		public void onComplete(long id) {
			completed++;
		}

		public void onPrepare(long id) {
		}

		public void onProgress(long id, long increase, long start) {
		}

		public void onError(long id, int code) {
		}

		public void onCancel(long id) {
		}

		public void onWait(long id) {
		}

		public void onAdd(long id) {
		}

		public void onRemove(long id) {
		}
	}

	private static final class Status implements Callable<Boolean> {
		final DownloadManager manager;
		final long id;
		final int status;

		Status(DownloadManager manager, long id, int status) {
			this.manager = manager;
			this.id = id;
			this.status = status;
		}

		public Boolean call() {
			return manager.getStatus(id) == status;
		}
	}

	@Test
	public void downloadsIntoTheSaveFolderPausesAndResumesByRange() throws Exception {
		ReplacementServer.start();
		final DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
		Events events = new Events();
		manager.registerListener(events);
		DownloadInfo info = new DownloadInfo();
		info.setUrl("http://download.example/video/episode-1.mp4");
		info.setName("episode-1.mp4");
		info.setSubId(11);
		info.setType(1);
		info.setFileSavePath(StoragePaths.videoDir + "/episode-1.mp4");
		assertTrue(manager.addTask(info));
		// The task is looked up by the sub id and type set on the info.
		long id = manager.getTaskId(11, 1);
		// Until the download ends, the data goes into the save path plus ".zdt".
		final File part = new File(info.getFileSavePath() + ".zdt");

		await(new Callable<Boolean>() {
			public Boolean call() {
				return part.length() > 0;
			}
		});
		assertTrue(manager.stopTask(id));
		// Status 2 is what a stopped task reports here, and 3 is what a finished one reports, as
		// the waits expect.
		await(new Status(manager, id, 2));
		long paused = part.length();
		byte[] expected = DownloadApi.content("/video/episode-1.mp4");
		// A paused length strictly between empty and whole shows that the stop cut the download
		// short.
		assertTrue(paused > 0 && paused < expected.length);
		// 200 ms later the part file has not grown, so no writes continue after the stop.
		Thread.sleep(200);
		assertEquals(paused, part.length());

		assertTrue(manager.resumeTask(id));
		await(new Status(manager, id, 3));
		// the events reach the listener on the main looper; idling it while the first run still
		// downloads would keep this thread busy until that run had finished
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(expected, Files.readAllBytes(new File(info.getFileSavePath()).toPath()));
		assertFalse(part.exists());
		// The start event of the resumed run carries the paused length, so the run resumed from
		// where the part file ended.
		assertEquals(paused, events.resumed);
		assertEquals(1, events.completed);
		// The stored task also holds status 3, so the finish was persisted.
		assertEquals(3, manager.getStorage().queryTasks(manager.getStorage(), manager).get(0).getStatus());
	}
}
