/*
 * Exercises the player VideoViewBuffer under Robolectric. Covered are starting it from the detail
 * screen, switching definition, episode and source from the media controller's menus, and fetching
 * a fresh address for an expired stream. Also covered are touch gestures, a network-change prompt,
 * saving and resuming the position, recreation, local files, error logging and queueing a
 * download. setUp starts the local server and registers with ShadowMediaPlayer a clip for every
 * stream of a catalogue of three web types, three episodes and three formats, each with a length
 * from length(). A waiting test can therefore tell which stream plays by its duration alone. A
 * plain Activity is the launching screen: play() starts the player from it, open() builds the
 * started intent into the player field, and the other helpers read that field.
 */
package com.torbevio.video.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.main.VideoDetailUiTest;

import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.server.PlayApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewBufferTest {
	/**
	 * An index in this array is the last digit that length() uses, so the order normal, high,
	 * super fixes which length each format gets.
	 */
	private static final String[] FORMATS = { "normal", "high", "super" };
	private Activity detailScreen;
	private VideoViewBuffer player;

	@Before
	public void setUp() throws Exception {
		ReplacementServer.start();
		detailScreen = Robolectric.buildActivity(Activity.class).setup().get();
		// the host's player knows each stream of the catalogue, as a clip whose length tells it apart
		for (int webType : new int[] { 1, 3, 6 }) {
			for (String pid : new String[] { "400101", "400102", "400103" }) {
				for (String format : FORMATS) {
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detailScreen,
							Uri.parse(PlayApi.stream(webType, pid, format, "m3u8", false))),
							new ShadowMediaPlayer.MediaInfo(length(webType, pid, format), 0));
				}
			}
		}
	}

	private static int length(int webType, String pid, String format) {
		// Each part takes its own decimal digits, so every catalogue stream has a distinct length.
		// For web type 1, pid "400102" and "high": 400102 % 1000 is 102, 102 * 10 + 1 is 1021,
		// 1021 * 10 + 1 is 10211, times 10 is 102110 ms.
		return ((Integer.parseInt(pid) % 1000 * 10 + webType) * 10 + Arrays.asList(FORMATS).indexOf(format)) * 10;
	}

	/** The detail screen's choice: a video, its current source and episode. */
	private static VideoDetail detail(String eid, String webType, String pid, String orderid) {
		// The vid is always 4001; eid and webType pick the source, pid and orderid the episode,
		// and the name and pname make up the title the controller shows.
		VideoDetail detail = new VideoDetail();
		detail.setVid("4001");
		detail.setName("小猫历险记");
		detail.setVType("4");
		VideoSource source = new VideoSource();
		source.setEid(eid);
		source.setWebType(webType);
		detail.setCurrentVideoSource(source);
		Source episode = new Source();
		episode.setPid(pid);
		episode.setOrderid(orderid);
		episode.setPname("第" + orderid + "集");
		episode.setPapiurl("http://video.example/watch/" + pid + "?from=源一");
		detail.setCurrentSource(episode);
		return detail;
	}

	private VideoViewBuffer open() {
		// getNextStartedActivity takes the intent off the queue, so every open() needs a fresh
		// start on detailScreen before it.
		Intent intent = shadowOf(detailScreen).getNextStartedActivity();
		player = Robolectric.buildActivity(VideoViewBuffer.class, intent).setup().get();
		return player;
	}

	/** The detail screen starts the player on its episode, as it does. */
	private void play(VideoDetail detail) {
		// start records the player's intent on detailScreen, which open() then builds into the
		// running player.
		VideoViewBuffer.start(detailScreen, detail.getCurrentSource().getPapiurl(), detail, false);
		open();
	}

	private void await(Callable<Boolean> condition) throws Exception {
		// Up to 500 rounds of 10 ms, idling the main looper each time so posted callbacks run; the
		// final check fails the test if the condition never held.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** Until the player plays the stream of this length. */
	private void awaitPlaying(final int length) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The duration identifies the stream, so this waits for one particular stream
				// rather than for any playback.
				return player.videoView.isPlaying() && player.videoView.getDuration() == length;
			}
		});
	}

	private String text(int id) {
		return ((TextView) player.mediaController.findViewById(id)).getText().toString();
	}

	private String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
	}

	private void choose(int menuButton, ListView list, int position) {
		player.mediaController.findViewById(menuButton).performClick();
		// The menu list is passed in and clicked with a null view, so its item listener works from
		// the position alone.
		list.performItemClick(null, position, position);
	}

	@Test
	public void aVideoChosenOnTheDetailScreenPlays() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detailScreen,
				Uri.parse(PlayApi.stream(1, "100201", "normal", "m3u8", false))), new ShadowMediaPlayer.MediaInfo(4321, 0));
		VideoDetailUi detail = VideoDetailUiTest.open("1002");
		detail.findViewById(R.id.play_video_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		player = Robolectric.buildActivity(VideoViewBuffer.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		awaitPlaying(4321);
		assertEquals("海边的夏天", text(R.id.mediacontroller_file_name));
	}

	@Test
	public void playsTheChosenEpisodeAndTheMenusSwitchDefinitionEpisodeAndSource() throws Exception {
		play(detail("601", "1", "400102", "2"));
		awaitPlaying(length(1, "400102", "normal"));
		assertEquals("小猫历险记 （第2集）", text(R.id.mediacontroller_file_name));
		// Playback starts in the normal format, shown by its label.
		assertEquals("标清", text(R.id.mediacontroller_definition));

		// Index 1 of the definition list is the high format, and index 0 of the episode list is
		// pid 400101; the high format carries over to the new episode.
		choose(R.id.mediacontroller_definition, player.definitionListView, 1);
		awaitPlaying(length(1, "400102", "high"));

		choose(R.id.mediacontroller_video_list, player.episodeListView, 0);
		awaitPlaying(length(1, "400101", "high"));
		assertEquals("小猫历险记 （第1集）", text(R.id.mediacontroller_file_name));

		// the second source serves its addresses in a page
		choose(R.id.video_source_view, player.sourceListView, 1);
		// Index 1 of the source list is web type 3; the episode and definition are kept, as the
		// expected length shows.
		awaitPlaying(length(3, "400101", "high"));
		assertEquals("源二", text(R.id.video_source_view));
		player.mediaController.findViewById(R.id.mediacontroller_share).performClick();
		assertEquals("小猫历险记", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_video_name)).getText()
				.toString());

		// Backward moves to pid 400102 and forward back to 400101, each keeping the source and
		// definition.
		player.mediaController.findViewById(R.id.mediacontroller_backward).performClick();
		awaitPlaying(length(3, "400102", "high"));
		player.mediaController.findViewById(R.id.mediacontroller_forward).performClick();
		awaitPlaying(length(3, "400101", "high"));
	}

	@Test
	public void anExpiredStreamIsPlayedFromTheFreshAddressOfUpdatevideoplay() throws Exception {
		// The address without a refresh fails with an IOException, and only the refreshed one
		// (last argument true) has a 1234 ms clip, so reaching 1234 shows the player fetched the
		// new address.
		ShadowMediaPlayer.addException(DataSource.toDataSource(detailScreen,
				Uri.parse(PlayApi.stream(1, "400102", "normal", "m3u8", false))), new IOException("expired"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detailScreen,
				Uri.parse(PlayApi.stream(1, "400102", "normal", "m3u8", true))), new ShadowMediaPlayer.MediaInfo(1234, 0));
		play(detail("601", "1", "400102", "2"));
		awaitPlaying(1234);
	}

	private void swipe(float x, float y, float toX, float toY) {
		// One gesture: a down, four moves in quarter steps towards the target, and an up 500 ms
		// after the down. For a 100 px swipe to the right, the moves land at +25, +50, +75 and
		// +100.
		long t = android.os.SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			player.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4,
					y + (toY - y) * i / 4, 0));
		}
		player.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void swipesSeekAndSetTheVolumeAndTheBrightnessScaleZoomsAndLockStopsThem() throws Exception {
		play(detail("601", "1", "400101", "1"));
		awaitPlaying(length(1, "400101", "normal"));
		int width = player.getResources().getDisplayMetrics().widthPixels;
		int height = player.getResources().getDisplayMetrics().heightPixels;
		long position = player.videoView.getCurrentPosition();
		// 100 px to the right: 20 s on
		swipe(width / 2, height / 2, width / 2 + 100, height / 2);
		shadowOf(Looper.getMainLooper()).idle();
		// The 500 ms tolerance absorbs playback time that passes while the looper idles.
		assertEquals(position + 20000, player.videoView.getCurrentPosition(), 500);

		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 0; a swipe near the right edge from three quarters to one quarter of
		// the height covers half the screen and lands at half the maximum volume, by integer
		// division.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		swipe(width - 5, height * 3 / 4, width - 5, height / 4);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The same gesture near the left edge adjusts brightness instead of volume.
		swipe(5, height / 2, 5, height / 4);
		// a quarter of the screen up from 0.5: the bar at 150, which its listener gives the system
		assertEquals(150 / 255f, player.getWindow().getAttributes().screenBrightness, 0.001f);

		player.mediaController.findViewById(R.id.mediacontroller_scale).performClick();
		// The scale button switches the video layout to zoom.
		assertEquals(VideoView.VIDEO_LAYOUT_ZOOM, player.videoView.getVideoLayout());
		player.mediaController.findViewById(R.id.mediacontroller_lock).performClick();
		// With the lock on, the same swipe must leave the position unchanged within 100 ms, and
		// onKeyDown returns false for the back key.
		position = player.videoView.getCurrentPosition();
		swipe(width / 2, height / 2, width / 2 + 100, height / 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(position, player.videoView.getCurrentPosition(), 100);
		assertFalse(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Test
	public void onMobileDataThePlayerPausesAndGoesOnWhenTheUserSaysSo() throws Exception {
		// Network notification is turned on before playing, so a connectivity broadcast makes the
		// player pause and show a dialog.
		new SettingsStore().setNetworkNotify(true);
		play(detail("601", "1", "400101", "1"));
		awaitPlaying(length(1, "400101", "normal"));
		player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast reaches the player's receiver only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.videoView.isPlaying());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertTrue(player.videoView.isPlaying());
	}

	@Test
	public void leavingSavesThePositionAndOpeningAgainResumesThere() throws Exception {
		play(detail("601", "1", "400101", "1"));
		awaitPlaying(length(1, "400101", "normal"));
		// 4000 ms of looper time advance the position, so at least 4000 is saved when back is
		// pressed; playing the same episode again must start at or after that value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		player.mediaController.findViewById(R.id.mediacontroller_back).performClick();
		assertTrue(player.isFinishing());
		long saved = Long.parseLong(PlayHistoryDao.getInstance(player).getByVidAndOrder("4001", "1").getCurrent());
		assertTrue(saved >= 4000);

		play(detail("601", "1", "400101", "1"));
		awaitPlaying(length(1, "400101", "normal"));
		assertTrue(player.videoView.getCurrentPosition() >= saved);
	}

	@Test
	public void turningTheScreenWhilePlayingPlaysOn() throws Exception {
		VideoDetail detail = detail("601", "1", "400101", "1");
		VideoViewBuffer.start(detailScreen, detail.getCurrentSource().getPapiurl(), detail, false);
		ActivityController<VideoViewBuffer> screen = Robolectric.buildActivity(VideoViewBuffer.class,
				shadowOf(detailScreen).getNextStartedActivity()).setup();
		player = screen.get();
		awaitPlaying(length(1, "400101", "normal"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		// the new screen, after the old one stored its position on pause
		player = screen.recreate().get();
		awaitPlaying(length(1, "400101", "normal"));
	}

	/** An episode downloaded into a file of its own, which the host's player knows as a clip. */
	private String downloaded(String orderid, int length) throws Exception {
		File file = new File(detailScreen.getCacheDir(), "海边的夏天_第" + orderid + "集.mp4");
		// A few bytes are written only so the file exists on disk; what plays is the clip
		// registered below for its path.
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 0, 0, 0, 0x18, 'f', 't', 'y', 'p' });
		out.close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detailScreen, Uri.parse(file.getPath())),
				new ShadowMediaPlayer.MediaInfo(length, 0));
		DownVideo video = new DownVideo();
		video.setVid("1002");
		video.setVideoName("海边的夏天");
		video.setVType("1");
		video.setPname("第" + orderid + "集");
		video.setOrderid(orderid);
		video.setEid("201");
		video.setWebType("1");
		video.setDownloadUrl(PlayApi.stream(1, "1002" + orderid, "normal", "mp4", false));
		video.setLocalSaveFilePath(file.getPath());
		// State 3 marks the download as finished, so the player can treat the next episode as
		// available locally.
		video.setDownState(3);
		video.ensureSubId();
		VideoDownloadDao.getInstance(detailScreen).insert(video);
		return file.getPath();
	}

	/** Drops the test's downloads from the app's download list and queue. */
	private void forget(String vid) {
		// Removes both the downloaded files and the download rows for the vid, so later tests do
		// not find these episodes.
		VideoDownloadDao.getInstance(detailScreen).deleteFilesByVids(Arrays.asList(vid));
		VideoDownloadDao.getInstance(detailScreen).deleteByVids(Arrays.asList(vid));
	}

	@Test
	public void aLocalFilePlaysAndItsEndGoesOnToTheNextDownloadedEpisode() throws Exception {
		String first = downloaded("1", 2000);
		downloaded("2", 3000);
		VideoDetail detail = detail("601", "1", "400101", "1");
		detail.setVid("1002");
		// startWithFlag with true plays the given file path; in this mode the controller's top
		// buttons are hidden.
		VideoViewBuffer.startWithFlag(detailScreen, first, detail, true);
		open();
		awaitPlaying(2000);
		assertEquals(View.GONE, player.mediaController.findViewById(R.id.mediacontroller_top_buttons).getVisibility());

		// 2500 ms passes the end of the 2000 ms first episode, after which the 3000 ms second
		// episode must play; the title here is only the video name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		awaitPlaying(3000);
		assertEquals("海边的夏天", text(R.id.mediacontroller_file_name));
		forget("1002");
	}

	/** The error the app's servers have logged for an episode. */
	private static JsonObject error(String pname) {
		// Iterates while holding the list's own lock; returns the first entry whose pname matches,
		// or null if none does.
		synchronized (PlayApi.ERRORS) {
			for (JsonObject error : PlayApi.ERRORS) {
				if (error.has("pname") && pname.equals(error.get("pname").getAsString())) {
					return error;
				}
			}
		}
		return null;
	}

	@Test
	public void aFailedPlayRequestLogsTheErrorAndClosesThePlayer() throws Exception {
		// the catalogue has no stream for episode 3
		play(detail("601", "1", "400103", "3"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the player is finishing and the error is logged, in whichever order
				// they happen.
				return player.isFinishing() && error("第3集") != null;
			}
		});
		JsonObject error = error("第3集");
		// Joined into one string so that eid, vid and pname are checked in a single assertion.
		assertEquals("601|4001|第3集", error.get("eid").getAsString() + "|" + error.get("vid").getAsString() + "|"
				+ error.get("pname").getAsString());
		assertEquals("视频播放出错", toast());
		assertFalse(player.videoView.isPlaying());
	}

	@Test
	public void downloadAsksFirstOnMobileDataThenQueuesTheEpisodeOnce() throws Exception {
		// the third source's addresses are cut out of pages
		play(detail("603", "6", "400101", "1"));
		awaitPlaying(length(6, "400101", "normal"));
		// The download click asks for confirmation first; the entry is written in the background,
		// hence the wait below.
		player.mediaController.findViewById(R.id.mediacontroller_download).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !VideoDownloadDao.getInstance(player).queryByVid("4001").isEmpty();
			}
		});
		List<DownVideo> queued = VideoDownloadDao.getInstance(player).queryByVid("4001");
		// The queued address is the mp4 form of the playing stream of web type 6, and the episode
		// name is stored with it.
		assertEquals(PlayApi.stream(6, "400101", "normal", "mp4", false) + " 第1集",
				queued.get(0).getDownloadUrl() + " " + queued.get(0).getPname());
		assertEquals("已加入下载列表", toast());

		// A second click on the same episode is refused with a toast and adds no row, so the count
		// stays at 1.
		player.mediaController.findViewById(R.id.mediacontroller_download).performClick();
		assertEquals("已在下载列表中", toast());
		assertEquals(1, VideoDownloadDao.getInstance(player).queryByVid("4001").size());
		// Clears the queued episode so it does not carry into other tests.
		forget("4001");
	}
}
