/*
 * Checks the update prompt on the home screen against ReplacementServer. Before each test, the
 * start data's "update" object is given versionCode "2" and versionName "1.1"; after each test it
 * is set back to "1" and "1.0". The test idles until the version dialog shows, checks that its
 * tips are the server's updateInfo, then confirms and expects the APK download manager to be busy
 * and the dialog to be closed.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensalia.video.ads.ApkDownloadManager;
import com.torbevio.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

	/**
	 * The "update" object of the server's start data, whose version fields the set-up and
	 * tear-down rewrite.
	 */
	private JsonObject update;

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
		update = ReplacementServer.data().getAsJsonObject("start").getAsJsonObject("update");
		update.addProperty("versionCode", "2");
		update.addProperty("versionName", "1.1");
	}

	@After
	public void restoreData() {
		update.addProperty("versionCode", "1");
		update.addProperty("versionName", "1.0");
	}

	@Test
	public void aNewerVersionOnTheServerShowsTheUpdateDialogWhichDownloadsIt() throws Exception {
		final NewHomeActivity activity = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		final Dialog[] dialog = new Dialog[1];
		// Polls until the latest dialog is showing, has a tips view and carries the version title.
		// A dialog without tv_tips is skipped, so an unrelated dialog cannot satisfy the wait.
		assertTrue(ServerLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				dialog[0] = latest != null && latest.isShowing() && latest.findViewById(R.id.tv_tips) != null ? latest : null;
				return dialog[0] != null && "版本检测".equals(((TextView) latest.findViewById(R.id.tv_title)).getText().toString());
			}
		}));
		// The tips must match the server's updateInfo string exactly, so the dialog shows the
		// server text unchanged.
		assertEquals(update.get("updateInfo").getAsString(), ((TextView) dialog[0].findViewById(R.id.tv_tips)).getText().toString());

		// toMarket "2": "立即更新" hands the package to the APK download manager
		TextView confirm = (TextView) dialog[0].findViewById(R.id.tv_confirm);
		assertEquals("立即更新", confirm.getText().toString());
		confirm.performClick();
		// The manager is queried with the key "2".
		assertTrue(ApkDownloadManager.getInstance(activity).isDownloading("2"));
		// Confirming also dismisses the dialog.
		assertFalse(dialog[0].isShowing());
	}
}
