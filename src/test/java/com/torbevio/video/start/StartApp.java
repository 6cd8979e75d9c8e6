/*
 * Walks the app from its launcher activity to the home screen against the replacement server,
 * printing each screen as it goes. Any system properties are written into ReplacementServer.data()
 * after the server starts and before the first activity is built, so the first requests already
 * see them. One loop builds each activity from the intent its predecessor started, then idles the
 * main looper until that activity starts another, the home screen reports loaded, or WAIT_MS
 * passes. When no further intent arrives, the latest dialog still showing is printed and drawn
 * over the last screen in the screenshot.
 */
package com.torbevio.video.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbevio.video.ui.main.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import replacement.server.ReplacementServer;

/**
 * The start (not a test, not in the default run): starts the replacement server, builds the
 * manifest's launcher activity in Robolectric through the manifest's Application, follows each
 * screen it opens until the home screen has loaded, prints every screen with its visible texts
 * and saves a screenshot of the last one as target/start-screen.png.
 *
 *   mvn -B test -Dtest=StartApp [-Dstart.adstatus=1] [-Dstart.serverVersion=2]
 *
 * start.adstatus sets the server's ad status (1: through the splash ad), start.serverVersion the
 * version the server offers (above the app's 1: the update dialog shows).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Upper bound, per screen, on waiting for a new start or for the home screen to load.
	 */
	private static final long WAIT_MS = 20000;

	@Test
	public void start() throws Exception {
		ReplacementServer.start();
		if (System.getProperty("start.adstatus") != null) {
			// Overwrites the "default" entry under start.adstatus in the server's data with the
			// property's string value.
			ReplacementServer.data().getAsJsonObject("start").getAsJsonObject("adstatus").addProperty("default", System.getProperty("start.adstatus"));
		}
		if (System.getProperty("start.serverVersion") != null) {
			ReplacementServer.data().getAsJsonObject("start").getAsJsonObject("update").addProperty("versionCode", System.getProperty("start.serverVersion"));
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		// The first activity that matches MAIN and LAUNCHER for this package starts the walk; if
		// the manifest declares none, get(0) throws.
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		intent.setClassName(pkg, launchers.get(0).activityInfo.name);
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

		Activity activity = null;
		while (intent != null) {
			// The started intent names the next class; asSubclass throws if it is not an Activity,
			// and setup() takes it through create, start and resume.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Cleared so the wait loop below can tell whether this activity has started a new one.
			intent = null;
			long end = System.currentTimeMillis() + WAIT_MS;
			// Ends on the deadline, on a new start, or once the home screen has loaded; in the
			// last two cases intent stays null and the outer loop stops.
			while (System.currentTimeMillis() < end && intent == null && !loaded(activity)) {
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(activity).getNextStartedActivity();
				Thread.sleep(20);
			}
			// Printed whether the wait ended by a new start, a load or a timeout; isFinishing
			// marks screens that closed themselves on the way.
			print(activity);
		}
		// One more second of idling lets dialogs shown after the load appear before the check.
		idle(1000);
		// The latest dialog may belong to an earlier screen; isShowing drops dismissed ones.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View screen = activity.getWindow().getDecorView();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog:");
			printTexts(dialog.getWindow().getDecorView(), "    ");
			screen = dialog.getWindow().getDecorView();
		}
		// Passes null when no dialog is showing, so only the screen is drawn.
		screenshot(activity.getWindow().getDecorView(), screen == activity.getWindow().getDecorView() ? null : screen);
	}

	/** The home screen has loaded once its channel grid has the server's channels. */
	private static boolean loaded(Activity activity) {
		if (!(activity instanceof NewHomeActivity)) {
			return false;
		}
		View channels = activity.findViewById(com.torbevio.video.R.id.main_channel_gridview);
		// findViewById returns null on screens without the grid, and instanceof rejects that; a
		// set adapter counts as loaded.
		return channels instanceof AdapterView && ((AdapterView<?>) channels).getAdapter() != null;
	}

	private static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		// Sleeps in 20 ms steps so background threads can post their results between idles.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void print(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Measured and laid out at display size first, so the views have real sizes when they are
		// read.
		layout(root);
		System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished, moving on)" : ""));
		printTexts(root, "  ");
	}

	private static void layout(View root) {
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
	}

	private static void printTexts(View root, String indent) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		for (String text : texts) {
			// Multi-line texts are joined with " / " to keep one printed line per view.
			System.out.println(indent + text.replace("\n", " / "));
		}
	}

	private static void collect(View view, List<String> texts) {
		// A hidden parent hides its whole subtree, even children whose own visibility is VISIBLE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank labels do not show up in the listing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The screen, with a showing dialog drawn centred over it. */
	private static void screenshot(View screen, View dialog) throws Exception {
		layout(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null) {
			// AT_MOST lets the dialog wrap its content, up to the screen's size.
			dialog.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
			dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
			// Alpha 0x80 (128 of 255) dims the screen to about half before the dialog is drawn.
			canvas.drawARGB(0x80, 0, 0, 0);
			// Centres the dialog: for a 480×800 screen and a 400×300 dialog the offset is (40,
			// 250).
			canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
			dialog.draw(canvas);
		}
		// Relative to the working directory, which is the project root under Maven.
		File file = new File("target/start-screen.png");
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
