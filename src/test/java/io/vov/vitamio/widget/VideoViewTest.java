/*
 * Tests VideoView and MediaController playback under Robolectric, using media that is registered
 * with ShadowMediaPlayer, while time is moved on by hand through the main looper's clock. Each
 * test builds a bare activity holding a VideoView and one listener for prepare, info, completion
 * and update callbacks. The listener appends each callback to events, whose order the assertions
 * compare. play() sets the URI first and attaches a fresh controller afterwards.
 */
package io.vov.vitamio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.http.Updatable;
import com.torbevio.video.model.VideoDetail;

import io.vov.vitamio.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {
	private Activity activity;
	private VideoView videoView;
	private MediaController controller;
	/**
	 * The callbacks received so far, in order, such as "info 701" or "prepared".
	 */
	private final List<String> events = new ArrayList<String>();

	/** Listens as the player screen does: starts playing when buffering ends. */
	private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
			MediaPlayer.OnCompletionListener, Updatable {
		public void onPrepared(MediaPlayer mp) {
			events.add("prepared");
		}

		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			events.add("info " + what);
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				// Playback is started here, as the player screen does; the isPlaying check after
				// preparing depends on it.
				videoView.start();
			}
			return true;
		}

		public void onCompletion(MediaPlayer mp) {
			events.add("completion");
		}

		public void update() {
			// A failed stream reports through this callback; the second test counts it.
			events.add("update");
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		videoView = new VideoView(activity, null);
		activity.setContentView(videoView);
		PlayerListener listener = new PlayerListener();
		videoView.setOnPreparedListener(listener);
		videoView.setOnInfoListener(listener);
		videoView.setOnCompletionListener(listener);
		// Registers the Updatable that a failing stream calls.
		videoView.setUpdateVideoplay(listener);
	}

	/** A small file of the test's own, which the host's player knows as a 10 s clip. */
	private Uri clip(String name, int durationMs) throws IOException {
		File file = new File(activity.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' });
		out.close();
		Uri uri = Uri.fromFile(file);
		// MediaInfo gives the duration and a 300 ms preparation delay, so preparing finishes only
		// after the clock has moved 300 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri),
				new ShadowMediaPlayer.MediaInfo(durationMs, 300));
		return uri;
	}

	private void play(Uri uri) {
		videoView.setVideoURI(uri);
		controller = new MediaController(activity, new VideoDetail());
		videoView.setMediaController(controller);
	}

	private static void idle(long ms) {
		// Moves the main looper's clock forward by ms and runs every task due by then; the shadow
		// player's position follows that clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void playsAFileAndTheControllerPausesSeeksAndReadsThePosition() throws IOException {
		play(clip("clip.mp4", 10000));
		// This seek is made before preparing ends, so playback starts at 2000, and 3000 ms later
		// the position is about 5000 (within 100).
		videoView.seekTo(2000);
		idle(300);
		// 701 and 702 are the buffering start and buffering end codes; playback starts at the
		// second one.
		assertEquals("[info 701, prepared, info 702]", events.toString());
		assertTrue(videoView.isPlaying());
		assertTrue(controller.isShowing());

		idle(3000);
		assertEquals(5000, controller.getCurrentPosition(), 100);
		assertEquals(10000, controller.getDuration());

		controller.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertFalse(videoView.isPlaying());
		assertEquals("播放", ((TextView) controller.findViewById(R.id.mediacontroller_play_pause)).getText());
		idle(1000);
		// The seek is made while paused, so after the 100 ms the position stays at 8000.
		controller.getMediaPlayer().seekTo(8000);
		idle(100);
		assertEquals(8000, videoView.getCurrentPosition());
		videoView.showController();
		// idle(0) runs the refresh that showController posts, so the time label reads "00:08".
		idle(0);
		assertEquals("00:08", ((TextView) controller.findViewById(R.id.mediacontroller_time_current)).getText());

		controller.findViewById(R.id.mediacontroller_lock).performClick();
		assertTrue(controller.isLocked());
		assertEquals(View.GONE, controller.findViewById(R.id.mediacontroller_bottom).getVisibility());
		// Unlocks before pressing play again, because locking hides the bottom bar that holds the
		// button.
		controller.findViewById(R.id.mediacontroller_lock).performClick();
		controller.findViewById(R.id.mediacontroller_play_pause).performClick();
		// From 8000 ms of a 10000 ms clip, 2500 ms of playing runs past the end, so completion is
		// the last event.
		idle(2500);
		assertEquals("completion", events.get(events.size() - 1));
	}

	@Test
	public void aFailedStreamAsksOnceForAFreshAddressThenGivesUp() throws IOException {
		Uri expired = Uri.parse("http://video.example/expired.m3u8");
		// setDataSource for this address now throws, so every attempt to play it fails.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, expired), new IOException("gone"));
		play(expired);
		idle(100);
		// The first failure only asks for a fresh address through update(), without completing.
		assertEquals("[update]", events.toString());

		play(expired);
		idle(100);
		// A second failure gives up and reports completion.
		assertEquals("[update, completion]", events.toString());
	}
}
