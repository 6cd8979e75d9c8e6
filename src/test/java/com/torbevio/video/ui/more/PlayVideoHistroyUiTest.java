/*
 * Follows one watched episode through the play history. It is played from the detail screen for 4
 * s of looper time, and its position is stored by PlayHistoryDao when the player's back button is
 * pressed. It is then listed in PlayVideoHistroyUi and replayed from that stored position. After a
 * finished download record for the same episode is inserted, the same history row starts the
 * player on the local file instead. Selection mode then deletes the row and the empty tip shows.
 * The helper play builds the player activity from a started intent and waits until playback
 * reaches a given position.
 */
package com.torbevio.video.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.PlayHistoryDao;
import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.main.VideoDetailUiTest;
import com.torbevio.video.ui.play.VideoViewBuffer;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import replacement.server.PlayApi;
import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoHistroyUiTest {

	/** Opens the player that a screen started, and waits until it plays at `from` or later. */
	private static VideoViewBuffer play(Intent intent, long from) throws Exception {
		// The intent is the one the calling screen started, so the player opens with exactly the
		// extras that screen gave it.
		VideoViewBuffer player = Robolectric.buildActivity(VideoViewBuffer.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.buffer);
		// Up to 500 rounds of 10 ms. The video must both be playing and be at or past from, so a
		// replay that restarts at an earlier position fails the assertion below.
		for (int i = 0; i < 500 && !(video.isPlaying() && video.getCurrentPosition() >= from); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(video.isPlaying() && video.getCurrentPosition() >= from);
		return player;
	}

	@Test
	public void aPlayedVideoIsListedReplaysAtItsPositionOrFromItsDownloadAndCanBeDeleted() throws Exception {
		ReplacementServer.start();
		// Registers a 600000 ms clip for the normal-format stream address of episode 100201, so
		// the media player can prepare it; the length leaves room for the 4 s played below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(PlayApi.stream(1, "100201", "normal", "m3u8", false))), new ShadowMediaPlayer.MediaInfo(600000, 0));
		// the user plays the first episode from the detail screen for a few seconds, then goes back
		VideoDetailUi detail = VideoDetailUiTest.open("1002");
		detail.findViewById(R.id.play_video_view).performClick();
		// The play click opens a dialog that must be confirmed before the player activity is
		// started.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		VideoViewBuffer player = play(shadowOf(detail).getNextStartedActivity(), 0);
		// Advancing the looper clock by 4000 ms moves the playback position, which is why the
		// stored value must be at least 4000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		player.findViewById(R.id.mediacontroller_back).performClick();
		// The position is stored as a string, keyed by vid and episode order, so it is parsed
		// before comparing.
		long saved = Long.parseLong(PlayHistoryDao.getInstance(player).getByVidAndOrder("1002", "1").getCurrent());
		assertTrue(saved >= 4000);

		PlayVideoHistroyUi history = Robolectric.buildActivity(PlayVideoHistroyUi.class).setup().get();
		ListView list = (ListView) history.findViewById(R.id.play_video_listview);
		assertEquals(1, list.getAdapter().getCount());
		// getView builds the row directly, so its text can be read without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("海边的夏天(第1集)", ((TextView) row.findViewById(R.id.videoNameView)).getText().toString());

		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		// Passing saved as from requires the replay to resume at the stored position rather than
		// at 0.
		play(shadowOf(history).getNextStartedActivity(), saved);

		// once the episode's download has finished, the history plays the file
		DownVideo file = new DownVideo();
		file.setVid("1002");
		file.setVideoName("海边的夏天");
		file.setPname("第1集");
		// State 3 with a local path makes this a finished download for the same vid and episode
		// name, which the next click must prefer over the stream.
		file.setDownState(3);
		file.setLocalSaveFilePath("/sdcard/boba/Video/1002-1.mp4");
		VideoDownloadDao.getInstance(history).insert(file);
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		assertEquals("/sdcard/boba/Video/1002-1.mp4", shadowOf(history).getNextStartedActivity().getStringExtra("path"));
		// The player's static localPlay flag shows that the history started it on a file.
		assertTrue(VideoViewBuffer.localPlay);

		history.findViewById(R.id.right_icon_more_view).performClick();
		list.performItemClick(null, 0, 0);
		TextView delete = (TextView) history.findViewById(R.id.del_select_view);
		// The delete label counts the selected rows, here the one row marked by the click.
		assertEquals("删除(1)", delete.getText().toString());
		delete.performClick();
		assertEquals(0, PlayHistoryDao.getInstance(history).getAll().size());
		assertEquals(View.VISIBLE, history.findViewById(R.id.normal_tip_view).getVisibility());
	}
}
