/*
 * Checks the video detail screen for video "1002" against ReplacementServer. open launches the
 * screen from the application context, builds it from the intent that launch started, and idles
 * until the episode grid has an adapter. The set-up does this before each test. The tests cover
 * the shown fields, tabs, source picker and home icon; play and offline download through the
 * mobile-data prompt that confirmWarning accepts; and a favourite made after coming back from a
 * similar video's screen.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.ClientStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;
import replacement.server.VideoApi;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailUiTest {

	/**
	 * Set in the set-up by open("1002"). text and confirmWarning read it.
	 */
	private VideoDetailUi detail;

	/** Opens the detail screen as the home screen's banners and lists do, and waits for its episodes. */
	public static VideoDetailUi open(String vid) throws Exception {
		// Starts from the application context, so the intent is found on the application's shadow
		// rather than on an activity's.
		VideoDetailUi.launch(RuntimeEnvironment.getApplication(), vid, "第1集");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final VideoDetailUi detail = Robolectric.buildActivity(VideoDetailUi.class, intent).setup().get();
		// The episode grid gets its adapter only after the detail data has arrived, so callers can
		// assert on every field at once.
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				GridView episodes = (GridView) detail.findViewById(R.id.episode_gridview);
				return episodes.getAdapter() != null;
			}
		}));
		return detail;
	}

	/** A finger's tap at x, y of the window. */
	private static void tap(View window, float x, float y) {
		// Both events share one down time and the up comes 50 ms later, so the view sees a short
		// tap rather than a long press.
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idles because a view runs its click after ACTION_UP by posting it to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
		detail = open("1002");
	}

	@Test
	public void showsTheVideosDetailEpisodesSourcesAndSimilarVideosAndGoesHome() {
		assertEquals("海边的夏天", text(R.id.left_text_view));
		assertEquals("赵云, 孙丽", text(R.id.actors_view));
		assertEquals("video.example", text(R.id.video_from_tv));
		GridView episodes = (GridView) detail.findViewById(R.id.episode_gridview);
		assertEquals(3, episodes.getAdapter().getCount());

		detail.findViewById(R.id.tv_common_sub_tab3).performClick();
		assertEquals("简介 : 夏天，海边小镇的相遇与别离。", text(R.id.video_desc));
		// A luminance under 0.5 means the unselected tab's text is dark, which is what makes it
		// readable on white.
		assertTrue(Color.luminance(((TextView) detail.findViewById(R.id.tv_common_sub_tab1)).getCurrentTextColor()) < 0.5f); // unselected, on white
		detail.findViewById(R.id.tv_common_sub_tab2).performClick();
		GridView similar = (GridView) detail.findViewById(R.id.similar_gridview);
		assertEquals("山城往事", ((com.torbevio.video.model.VideoDetail) similar.getAdapter().getItem(0)).getName());

		// the source row shows beside the cover; a tap on it opens the source picker
		View row = detail.findViewById(R.id.source_ll);
		int[] at = new int[2];
		row.getLocationInWindow(at);
		View window = detail.getWindow().getDecorView();
		// The row must be shown, have a width and end within the window, or the tap below could
		// miss it.
		assertTrue(row.isShown() && row.getWidth() > 0 && at[0] + row.getWidth() <= window.getWidth());
		// Taps the row's centre in window coordinates, through real touch dispatch rather than
		// performClick.
		tap(window, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2);
		ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		// The source picker lists exactly one source for this video.
		assertEquals(1, sources.getAdapter().getCount());

		// the title bar's home icon goes back to the home screen
		detail.findViewById(R.id.right_icon_search_view).performClick();
		assertEquals(NewHomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	/** Confirms the mobile-data warning that the screen shows before playing or downloading. */
	private Intent confirmWarning(String button) {
		// Reads the latest dialog, so it must be called right after the click that raised the
		// warning.
		TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
		assertEquals(button, confirm.getText().toString());
		confirm.performClick();
		// The started activity is read from the detail screen, not from the application.
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void playOpensThePlayerWithTheChosenEpisodesIds() {
		detail.findViewById(R.id.play_video_view).performClick();
		Intent player = confirmWarning("继续播放");
		assertEquals(VideoViewBuffer.class.getName(), player.getComponent().getClassName());
		// With no episode picked, play uses the source whose pid is "100201".
		assertEquals("100201", VideoViewBuffer.videoDetail.getCurrentSource().getPid());

		GridView episodes = (GridView) detail.findViewById(R.id.episode_gridview);
		// Clicking position 0 plays the entry with pid "100203", named "第3集", as the next
		// assertions check.
		episodes.performItemClick(null, 0, 0);
		player = confirmWarning("继续播放");
		assertEquals(VideoViewBuffer.class.getName(), player.getComponent().getClassName());
		assertEquals("1002", VideoViewBuffer.videoDetail.getVid());
		assertEquals("100203", VideoViewBuffer.videoDetail.getCurrentSource().getPid());
		assertEquals("第3集", VideoViewBuffer.videoDetail.getCurrentSource().getPname());
		assertEquals("502", VideoViewBuffer.videoDetail.getCurrentVideoSource().getEid());
	}

	@Test
	public void offlineDownloadOpensTheEpisodeListOfTheCurrentSource() {
		detail.findViewById(R.id.video_offline_download_tv).performClick();
		Intent list = confirmWarning("继续离线");
		assertEquals(EpisodeListUi.class.getName(), list.getComponent().getClassName());
		assertEquals("1002", list.getStringExtra("vid"));
		assertEquals("502", list.getStringExtra("sid"));
		assertEquals("1", list.getStringExtra("webtype"));
		// The extra holds the screen's list of sources, and the first one's host matches the one
		// shown in the detail text.
		assertEquals("video.example", ((ArrayList<VideoSource>) list.getSerializableExtra("videoSource")).get(0).getHost());
	}

	@Test
	public void backFromASimilarVideoTheFavouriteIsThisScreensVideo() throws Exception {
		// Saves a push registration id before launch, so the screen can obtain the client id that
		// favourites are stored under.
		ClientStore.saveRegistId("mi-reg-7", RuntimeEnvironment.getApplication());
		VideoDetailUi.launch(RuntimeEnvironment.getApplication(), "1002", "第1集");
		// Builds the controller here instead of calling open, so the test can drive this screen's
		// lifecycle around the second screen.
		final ActivityController<VideoDetailUi> first = Robolectric.buildActivity(VideoDetailUi.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((GridView) first.get().findViewById(R.id.episode_gridview)).getAdapter() != null;
			}
		}));
		first.get().findViewById(R.id.tv_common_sub_tab2).performClick();
		GridView similar = (GridView) first.get().findViewById(R.id.similar_gridview);
		similar.performItemClick(null, 0, 0);
		Intent next = shadowOf(first.get()).getNextStartedActivity();
		// Stops the first screen, creates and finishes the similar video's screen, then restarts
		// the first, as happens when the user presses back.
		first.pause().stop();
		Robolectric.buildActivity(VideoDetailUi.class, next).setup().get().finish();
		first.restart().start().resume();

		// After coming back, this click must favourite the first screen's video rather than the
		// one opened last.
		first.get().findViewById(R.id.right_icon_download_view).performClick();
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String clientId = ClientStore.getClientId(first.get());
				// Waits for both a client id and a non-empty favourites list, because the
				// favourite is stored by the server after the click.
				return clientId != null && !VideoApi.favorites(clientId).isEmpty();
			}
		}));
		String clientId = ClientStore.getClientId(first.get());
		assertTrue(VideoApi.favorites(clientId).contains("1002"));
		// The favourites must not contain "1001".
		assertFalse(VideoApi.favorites(clientId).contains("1001"));
	}
}
