/*
 * Exercises offline downloads end to end against the replacement server: choosing episodes, the
 * downloading and finished lists, network changes, unsupported sources and a full card. Before
 * each test, setUp registers external-storage stats, adds a mounted volume and reports a WiFi
 * connection. openEpisodeList builds EpisodeListUi with a single source, and chooseEpisodes taps
 * its first episodes one at a time, waiting for each new database row. Progress is watched through
 * VideoDownloadDao rows and DownloadManager statuses, polled by await(); the tests treat status 2
 * as paused and 3 as finished. Finished files are compared byte for byte with DownloadApi.content.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.server.DownloadApi;
import replacement.server.OfflineApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		ReplacementServer.start();
		app = RuntimeEnvironment.getApplication();
		// 100000 blocks in total with 50000 free and available; the space text below counts these
		// blocks at 4096 bytes each.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		// Adds a mounted volume at the external storage directory, so StorageManager lists it.
		shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder("sd",
				Environment.getExternalStorageDirectory(), "sd", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		// Each test starts on WiFi; the network test switches to mobile data and back.
		connect(ConnectivityManager.TYPE_WIFI);
	}

	private void connect(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connected and available, with subtype 0, for the given network type.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** Idles the main looper (where the server's answers and the download events arrive) until the condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Up to 3000 rounds: each idles the main looper, then sleeps 10 ms, about 30 s plus idle
		// time in all.
		for (int i = 0; i < 3000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks the condition one last time, so a timeout fails here.
		assertTrue(condition.call());
	}

	private static final class Rows implements Callable<Boolean> {
		final Context context;
		final String vid;
		final int count;

		Rows(Context context, String vid, int count) {
			this.context = context;
			this.vid = vid;
			this.count = count;
		}

		public Boolean call() {
			// Needs exactly count rows for the vid; fewer or more both count as false.
			return VideoDownloadDao.getInstance(context).queryByVid(vid).size() == count;
		}
	}

	private static final class Status implements Callable<Boolean> {
		final DownVideo video;
		final int status;

		Status(DownVideo video, int status) {
			this.video = video;
			this.status = status;
		}

		public Boolean call() {
			DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
			// The task is looked up by the video's subId with the second argument 1, and its
			// status must match exactly.
			return manager.getStatus(manager.getTaskId(video.getSubId(), 1)) == status;
		}
	}

	/** The user opens a video's episode list from its detail screen; it shows the source's episodes. */
	private GridView openEpisodeList(String vid, String sid, String webType, final int count) throws Exception {
		// One source whose eid is the sid and whose host is video.example, passed as the list
		// extra.
		ArrayList<VideoSource> sources = new ArrayList<VideoSource>();
		VideoSource source = new VideoSource();
		source.setEid(sid);
		source.setHost("video.example");
		source.setWebType(webType);
		sources.add(source);
		Intent intent = new Intent(app, EpisodeListUi.class);
		intent.putExtra("sid", sid);
		intent.putExtra("vid", vid);
		intent.putExtra("webtype", webType);
		intent.putExtra("videoSource", sources);
		EpisodeListUi ui = Robolectric.buildActivity(EpisodeListUi.class, intent).setup().get();
		final GridView grid = (GridView) ui.findViewById(R.id.episode_gridview);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the list shows the expected number of episodes.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == count;
			}
		});
		return grid;
	}

	/** ... and taps the first ones. */
	private List<DownVideo> chooseEpisodes(String vid, String sid, String webType, int shown, int count) throws Exception {
		GridView grid = openEpisodeList(vid, sid, webType, shown);
		for (int i = 0; i < count; i++) {
			// Each tap must add one row; waiting for i+1 rows before the next tap keeps the taps
			// from overlapping.
			grid.performItemClick(null, i, i);
			await(new Rows(app, vid, i + 1));
		}
		return VideoDownloadDao.getInstance(app).queryByVid(vid);
	}

	/** The downloading list's row of a video, as the list binds it. */
	private static View row(ListView list, DownVideo video) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			DownVideo item = (DownVideo) list.getAdapter().getItem(i);
			// Episodes of one video share the vid, so the row is matched by vid and pname
			// together.
			if (item.getVid().equals(video.getVid()) && item.getPname().equals(video.getPname())) {
				// A freshly bound row; clicks on its views act on that item.
				return list.getAdapter().getView(i, null, list);
			}
		}
		return null;
	}

	private static void assertServerBytes(DownVideo video) throws Exception {
		String path = video.getDownloadUrl().substring("http://download.example".length());
		assertArrayEquals(DownloadApi.content(path), Files.readAllBytes(new File(video.getLocalSaveFilePath()).toPath()));
	}

	@Test
	public void chosenEpisodesDownloadFromTheEpisodePageIntoTheSaveFolder() throws Exception {
		List<DownVideo> videos = chooseEpisodes("1001", "501", "3", 2, 2);

		// The last broadcast sent must be the attention action, and its count must equal the rows
		// in state 0; -1 shows the extra is missing.
		Intent attention = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.torbevio.video.download.attention", attention.getAction());
		assertEquals(VideoDownloadDao.getInstance(app).queryByState(0).size(), attention.getIntExtra("count", -1));
		for (DownVideo video : videos) {
			// Each file is saved under boba/Video on external storage, in a name that starts with
			// the video's name and an underscore.
			assertTrue(video.getLocalSaveFilePath().startsWith(Environment.getExternalStorageDirectory() + "/boba/Video/山城往事_"));
			await(new Status(video, 3));
			assertServerBytes(video);
		}
	}

	@Test
	public void downloadingListPausesAndResumesThenTheFinishedListDeletesAndPlays() throws Exception {
		// one download at a time: the episode chosen second waits while the first downloads
		new SettingsStore().setMaxDownloadNum(1);
		ActivityController<OfflineDownloadManagerUi> screen = Robolectric.buildActivity(OfflineDownloadManagerUi.class).setup();
		List<DownVideo> videos = chooseEpisodes("1002", "502", "1", 3, 2);
		// The waiting one is the video whose pname is the second episode's name.
		DownVideo waiting = videos.get(0).getPname().equals("第2集") ? videos.get(0) : videos.get(1);
		// The screen built before the choosing is paused and resumed, then its lists are read.
		OfflineDownloadManagerUi manager = screen.pause().resume().get();
		// Total 100000×4096 and free 50000×4096 bytes, as formatted by StorageUtil.formatSize.
		assertEquals("总空间" + StorageUtil.formatSize(100000L * 4096) + "/剩余" + StorageUtil.formatSize(50000L * 4096),
				((TextView) manager.findViewById(R.id.space_info)).getText().toString());
		ListView downing = (ListView) manager.findViewById(R.id.offline_downing_listview);
		// Clicking the waiting row's state view is expected to pause it, which is status 2.
		row(downing, waiting).findViewById(R.id.down_state_view).performClick();
		await(new Status(waiting, 2));
		DownVideo other = waiting == videos.get(0) ? videos.get(1) : videos.get(0);
		await(new Status(other, 3));
		// After the other download finishes and the slot frees up, the paused one must stay
		// paused.
		Thread.sleep(200);
		assertTrue(new Status(waiting, 2).call());
		// The partial .zdt file must be shorter than the full content on the server.
		assertTrue(new File(waiting.getLocalSaveFilePath() + ".zdt").length() < DownloadApi.content("/video/1002-2.mp4").length);
		assertEquals("已暂停", ((TextView) row(downing, waiting).findViewById(R.id.download_state_desc_view)).getText().toString());

		// A second click on the same view resumes the download until it finishes.
		row(downing, waiting).findViewById(R.id.down_state_view).performClick();
		await(new Status(waiting, 3));
		assertServerBytes(waiting);

		// the downloading list marks them finished; the finished tab lists them
		await(new Callable<Boolean>() {
			public Boolean call() {
				return VideoDownloadDao.getInstance(RuntimeEnvironment.getApplication()).queryByStateAndVid(3, "1002").size() == 2;
			}
		});
		((RadioButton) manager.findViewById(R.id.tv_common_sub_tab1)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView finished = (GridView) manager.findViewById(R.id.offline_downed_gridview);
		int card = 0;
		// Searches the finished cards for vid 1002; if it is not there, getItem eventually throws.
		while (!((DownVideo) finished.getAdapter().getItem(card)).getVid().equals("1002")) {
			card++;
		}
		finished.performItemClick(null, card, card);
		Intent episodes = shadowOf(manager).getNextStartedActivity();
		assertEquals(OfflineEpisodeListUi.class.getName(), episodes.getComponent().getClassName());

		// Built from the started intent, so the screen receives the same extras.
		OfflineEpisodeListUi list = Robolectric.buildActivity(OfflineEpisodeListUi.class, episodes).setup().get();
		assertEquals("海边的夏天", ((TextView) list.findViewById(R.id.left_text_view)).getText().toString());
		ListView rows = (ListView) list.findViewById(R.id.offline_episode_listview);
		assertEquals(2, rows.getAdapter().getCount());
		// Afterwards a tap on row 0 selects it, and del_select_view deletes it.
		list.onMoreClick();
		rows.performItemClick(null, 0, 0);
		// The selected item is read before the delete removes it from the adapter.
		DownVideo deleted = (DownVideo) rows.getAdapter().getItem(0);
		list.findViewById(R.id.del_select_view).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(1, VideoDownloadDao.getInstance(app).queryByStateAndVid(3, "1002").size());
		// Deleting removes the file as well as the database row.
		assertFalse(new File(deleted.getLocalSaveFilePath()).exists());

		DownVideo kept = (DownVideo) rows.getAdapter().getItem(0);
		// After the delete, a tap on the remaining row starts the player with that file's path.
		rows.performItemClick(null, 0, 0);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), play.getComponent().getClassName());
		assertEquals(kept.getLocalSaveFilePath(), play.getStringExtra("path"));
		assertTrue(new File(play.getStringExtra("path")).exists());
		assertEquals("1002", VideoViewBuffer.videoDetail.getVid());

		// "more episodes" reopens the video's episode list
		list.findViewById(R.id.offline_more_ll).performClick();
		Intent more = shadowOf(list).getNextStartedActivity();
		assertEquals(EpisodeListUi.class.getName(), more.getComponent().getClassName());
		assertEquals("1002", more.getStringExtra("vid"));
	}

	@Test
	public void mobileDataPausesTheDownloadAndWifiResumesIt() throws Exception {
		// One episode shown and one chosen for vid 2001.
		final DownVideo video = chooseEpisodes("2001", "503", "6", 1, 1).get(0);
		// under way: a stop before the task's thread runs leaves no .zdt behind
		await(new Callable<Boolean>() {
			public Boolean call() {
				return new File(video.getLocalSaveFilePath() + ".zdt").exists();
			}
		});

		// the home screen's receiver pauses it on mobile data (downloading on mobile data is off by default)
		connect(ConnectivityManager.TYPE_MOBILE);
		// Calls the receiver directly with a connectivity action while the mobile network is
		// active.
		new io.vov.vitamio.widget.NetworkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// idleFor moves the main looper's clock ahead 5 s, so delayed tasks run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(new Status(video, 2));
		// The pause keeps the partial file, so the download can resume from it.
		assertTrue(new File(video.getLocalSaveFilePath() + ".zdt").exists());

		// the app's own receiver (manifest) resumes it on WiFi
		connect(ConnectivityManager.TYPE_WIFI);
		// sendBroadcast reaches the receiver declared in the manifest; idling then runs its work
		// and any delayed tasks within 5 s.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		await(new Status(video, 3));
		assertServerBytes(video);
	}

	@Test
	public void anEpisodeWhosePageHoldsNoAddressIsReportedAndNotQueued() throws Exception {
		// Taps the only episode of vid 2002; the server is expected to record an error report.
		openEpisodeList("2002", "504", "3", 1).performItemClick(null, 0, 0);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !OfflineApi.ERRORS.isEmpty();
			}
		});

		// The first report must name the episode's eid, vid and pname.
		JsonObject error = OfflineApi.ERRORS.get(0);
		assertEquals("504", error.get("eid").getAsString());
		assertEquals("2002", error.get("vid").getAsString());
		assertEquals("远方来信", error.get("pname").getAsString());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
		assertEquals("该来源暂不支持下载", toast.getText().toString());
		// No row is added for an episode that cannot be downloaded.
		assertEquals(0, VideoDownloadDao.getInstance(app).queryByVid("2002").size());
	}

	@Test
	public void theDownloadingListStopsADownloadThatTheCardCannotHold() throws Exception {
		// Overrides setUp's stats with only 1000 free and available blocks, too few for the
		// download.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 1000, 1000);
		ActivityController<OfflineDownloadManagerUi> screen = Robolectric.buildActivity(OfflineDownloadManagerUi.class).setup();
		DownVideo video = chooseEpisodes("3001", "505", "1", 1, 1).get(0);
		// Pausing and resuming the screen after choosing is where the space check takes place.
		screen.pause().resume();

		// The download ends paused (status 2), and a toast reports it.
		await(new Status(video, 2));
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
		assertEquals("存储空间不足，已暂停下载", toast.getText().toString());
		// No finished file exists at the save path.
		assertFalse(new File(video.getLocalSaveFilePath()).exists());
	}
}
