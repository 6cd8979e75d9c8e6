/*
 * Drives the app's start-up chain under Robolectric against ReplacementServer, one activity at a
 * time. Each test builds the activity, then reads the intent it started instead of letting
 * Robolectric launch it, and builds the next activity from that intent. The tests change the
 * "default" property of the start data's "adstatus" object to pick a path, and the @After method
 * sets it back to "0". The ad-status path goes welcome, splash, home; a VIEW intent for a file
 * goes to the player; any other status goes straight home.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torbevio.video.R;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.ClientStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	/**
	 * The "adstatus" object from the server's start data. The tests change its "default" property
	 * to pick a path, and restoreData resets it after each test.
	 */
	private JsonObject adstatus;

	@Before
	public void startServer() throws Exception {
		// Starts the server before data() is read, so the field is filled from the server's data.
		ReplacementServer.start();
		adstatus = ReplacementServer.data().getAsJsonObject("start").getAsJsonObject("adstatus");
	}

	@After
	public void restoreData() {
		// Runs after every test, so a "1" set by one test never leaks into
		// anyOtherAdStatusGoesStraightHome, which sets nothing and relies on the value not being
		// "1".
		adstatus.addProperty("default", "0");
	}

	/**
	 * Idles the main looper until the activity has started something, and returns that intent. The
	 * one-element array lets the anonymous Callable pass out the intent it found.
	 * getNextStartedActivity consumes the intent, so the copy kept in the array is the only one
	 * left. If nothing starts within ServerLooper's 15 seconds, assertTrue fails the test.
	 */
	private static Intent nextStarted(final ShadowActivity activity) throws Exception {
		final Intent[] started = new Intent[1];
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = activity.getNextStartedActivity();
				return started[0] != null;
			}
		}));
		return started[0];
	}

	@Test
	public void adStatusOnePassesThroughTheSplashToTheHomeOfTheServersData() throws Exception {
		// "1" is the value that sends the welcome screen to the splash instead of straight home.
		adstatus.addProperty("default", "1");
		WelcomeUI welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
		Intent splash = nextStarted(shadowOf(welcome));
		assertEquals(FullscreenActivity.class.getName(), splash.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// the splash ad stand-in receives no ad, so the splash goes on to the home screen
		FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, splash).setup().get();
		Intent home = nextStarted(shadowOf(fullscreen));
		assertEquals(NewHomeActivity.class.getName(), home.getComponent().getClassName());

		// Keeps the controller so the activity can be paused, stopped and destroyed before the
		// final push check.
		ActivityController<NewHomeActivity> controller = Robolectric.buildActivity(NewHomeActivity.class, home).setup();
		final NewHomeActivity activity = controller.get();
		final GridView channels = (GridView) activity.findViewById(R.id.main_channel_gridview);
		// The channel grid gets its adapter only once the home data has arrived, so every
		// assertion below waits on this.
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return channels.getAdapter() != null;
			}
		}));
		assertEquals("山城往事 热播中", ((TextView) activity.findViewById(R.id.recommend_title_view)).getText().toString());
		GridView news = (GridView) activity.findViewById(R.id.main_information_gridview);
		// news.getAdapter() is read again after the tab click, so the check sees whatever adapter
		// the tab left in place.
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("城市新闻早知道", ((com.torbevio.video.model.VideoDetail) news.getAdapter().getItem(0)).getName());
		assertEquals(9, channels.getAdapter().getCount());

		// the "entertainment" tab swaps the news list
		activity.findViewById(R.id.information2).performClick();
		assertEquals("明星红毯花絮", ((com.torbevio.video.model.VideoDetail) news.getAdapter().getItem(0)).getName());

		// a channel opens its category list
		channels.performItemClick(null, 1, 1);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoCategoryListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("电影", list.getStringExtra("titleResId"));
		// The default of 0 means a missing extra would also fail this check, since the expected
		// value is 2.
		assertEquals(2, list.getIntExtra("videoType", 0));
		// The activity is torn down before the push check, so the client id must come from work
		// that outlives the home screen.
		controller.pause().stop().destroy();

		// on start the app registered with push and the server gave it a client id
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The id is only accepted once it starts with "c", which is the form this test
				// expects the server to hand out.
				return ClientStore.getClientId(RuntimeEnvironment.getApplication()).startsWith("c");
			}
		}));
	}

	@Test
	public void aVideoOpenedFromAnotherAppGoesToThePlayer() {
		// A VIEW intent with a file URI, as another app would send. The URI's path becomes the
		// player's "path" extra.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Movies/show.mp4"));
		WelcomeUI welcome = Robolectric.buildActivity(WelcomeUI.class, view).setup().get();
		// No idling is needed here, because the player is started during setup.
		Intent play = shadowOf(welcome).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), play.getComponent().getClassName());
		assertEquals("/sdcard/Movies/show.mp4", play.getStringExtra("path"));
		// The player's static videoDetail is named after the last segment of the path.
		assertEquals("show.mp4", VideoViewBuffer.videoDetail.getName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void anyOtherAdStatusGoesStraightHome() throws Exception {
		WelcomeUI welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
		// With no status set, the welcome screen must go home directly, without the splash.
		assertEquals(NewHomeActivity.class.getName(), nextStarted(shadowOf(welcome)).getComponent().getClassName());
	}
}
