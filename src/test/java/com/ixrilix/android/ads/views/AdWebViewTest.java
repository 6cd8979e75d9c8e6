/*
 * Loads an AdWebView in a bare activity, marks the page finished through its WebViewClient, and
 * then calls the JsBridge registered under the page's interface name, just as page script would.
 * RecordingAdWebView records every javascript: URL the view receives. After each bridge call,
 * lastScript idles the main looper and returns the newest one. The tests check those scripts
 * together with the layout, visibility and requested orientation the bridge sets on the view and
 * activity.
 */
package com.ixrilix.android.ads.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilix.android.ads.mraid.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The ad page's calls through the "adchinasdk" bridge, as the page makes them once loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWebViewTest {

	/** Keeps every script the library hands the page. */
	static class RecordingAdWebView extends AdWebView {
		/**
		 * Scripts reach the page through loadUrl, so keeping every argument gives an ordered log;
		 * the page URL itself is the first entry.
		 */
		final List<String> scripts = new ArrayList<String>();

		RecordingAdWebView(Context context) {
			super(context);
		}

		@Override
		public void loadUrl(String url) {
			scripts.add(url);
			super.loadUrl(url);
		}
	}

	private Activity activity;
	private RecordingAdWebView ad;
	private JsBridge page;

	@Before
	public void loadAd() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Granted before the view is built; the first test expects the ready page to be told
		// storePicture is supported.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ad = new RecordingAdWebView(activity);
		activity.setContentView(ad);
		ad.loadUrl("http://cdn.example/ads/banner.html");
		// the page has loaded, as the WebView tells its client
		shadowOf(ad).getWebViewClient().onPageFinished(ad, "http://cdn.example/ads/banner.html");
		// Fetched after the page has finished loading; every test calls the bridge through this
		// object.
		page = (JsBridge) shadowOf(ad).getJavascriptInterface("adchinasdk");
	}

	private String lastScript() {
		// Idles first because the bridge may post its script to the main looper; only the newest
		// script is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return ad.scripts.get(ad.scripts.size() - 1);
	}

	@Test
	public void loadedPageIsToldItsSupportsAndReady() {
		assertTrue(ad.scripts.contains("javascript:mraid.setSupports(\"storePicture\", true);"));
		assertTrue(ad.scripts.contains("javascript:mraid.setSupports(\"sms\", false);"));
		assertTrue(ad.scripts.contains("javascript:mraid.setState(\"default\");"));
		assertEquals("javascript:mraid.fireReadyEvent(\"\");", lastScript());
	}

	@Test
	public void resizeReachesTheViewWithItsProperties() {
		page.setResizeProperties("{\"width\":300,\"height\":250,\"offsetX\":10,\"offsetY\":20,"
				+ "\"customClosePosition\":\"top-right\",\"allowOffscreen\":false}");
		page.resize();
		assertEquals("javascript:mraid.fireStateChangeEvent(\"resized\");", lastScript());
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ad.getLayoutParams();
		float density = activity.getResources().getDisplayMetrics().density;
		// Sizes are given in dp and converted to pixels by density, rounded to nearest. For
		// example, at density 1.5, 300 gives (int)(450 + 0.5) = 450.
		assertEquals((int) (300 * density + 0.5f), lp.width);
		assertEquals((int) (250 * density + 0.5f), lp.height);
		// offsetY becomes topMargin by the same conversion; offsetX is not checked here.
		assertEquals((int) (20 * density + 0.5f), lp.topMargin);
	}

	@Test
	public void closeTakesAnExpandedAdBackThenHidesIt() {
		page.setExpandProperties("{\"width\":320,\"height\":480,\"useCustomClose\":false,\"isModal\":true}");
		page.expand("{\"url\":\"\"}");
		assertEquals("javascript:mraid.fireStateChangeEvent(\"expanded\");", lastScript());
		// The first close of an expanded ad returns it to the default state and full width. Only a
		// close in the default state hides it, so the order of the two closes matters.
		page.close();
		assertEquals("javascript:mraid.fireStateChangeEvent(\"default\");", lastScript());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ad.getLayoutParams().width);
		page.close();
		assertEquals("javascript:mraid.fireStateChangeEvent(\"hidden\");", lastScript());
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void orientationPropertiesTurnTheActivity() {
		// The JSON carries the booleans as strings. A forced landscape takes effect on the
		// activity even without an expand.
		page.setOrientationProperties("{\"allowOrientationChange\":\"false\",\"forceOrientation\":\"landscape\"}");
		lastScript();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void closeOfAnAdExpandedInLandscapeFreesTheActivitysOrientation() {
		page.setOrientationProperties("{\"allowOrientationChange\":\"false\",\"forceOrientation\":\"landscape\"}");
		page.setExpandProperties("{\"width\":320,\"height\":480,\"useCustomClose\":false,\"isModal\":true}");
		page.expand("{\"url\":\"\"}");
		lastScript();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		page.close();
		assertEquals("javascript:mraid.fireStateChangeEvent(\"default\");", lastScript());
		// Closing the expanded ad releases the orientation to unspecified instead of keeping the
		// landscape forced before.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void resizeWithoutPropertiesFiresTheErrorEvent() {
		// No resize properties were set in this test, so resize reports through the page's error
		// event, naming the action.
		page.resize();
		assertEquals("javascript:mraid.fireErrorEvent(\"Resize parameters not set\",\"resize\");", lastScript());
	}
}
