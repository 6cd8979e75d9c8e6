/*
 * Robolectric tests of the home screen and of how analytics starts up. The first test fills a
 * MediaStoreProvider with four media rows and opens ApMainActivity through its action intent. It
 * then checks the device name, the transfer summary, the content source's containers, the download
 * link and the account dialog's nickname limit. waitForText does the polling, because the screen
 * fills its views from task threads. The second test sends a connectivity broadcast and checks
 * that it initializes Analytics, which then dispatches a queued event once.
 */
package com.lenovo.anyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.anyshare.activity.AccountDialogActivity;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZeroShareHomeTest {

	/** Runs the main looper while the task threads work, until the view shows the text. */
	static TextView waitForText(View root, String idName, String text) throws InterruptedException {
		int id = ResourceHelper.getResId(root.getContext(), "id", idName);
		// Runs up to 200 rounds, each with 50 ms of looper time and a 5 ms real sleep. The idle
		// runs posted UI work, and the sleep lets background threads move on.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			TextView view = (TextView) root.findViewById(id);
			// The match is on a prefix, so a caller can wait for the fixed start of a text whose
			// tail varies. The view may not exist yet in the early rounds.
			if (view != null && view.getText().toString().startsWith(text)) {
				return view;
			}
			Thread.sleep(5);
		}
		throw new AssertionError(idName + " never showed " + text);
	}

	/**
	 * Inserts one row through the content resolver. The bucket feeds bucket_id, album_id and the
	 * artist name, so bucket 1 gives artist "Artist 1", and every row has size 1000.
	 */
	private static void putMedia(Application app, android.net.Uri uri, String title, String path, int bucket) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("_data", path);
		values.put("_size", 1000);
		values.put("bucket_id", bucket);
		values.put("album_id", bucket);
		values.put("artist", "Artist " + bucket);
		app.getContentResolver().insert(uri, values);
	}

	@Test
	public void homeScreenShowsTheAccountItsDialogSetsAndTheMediaStoreContent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The provider is registered before the activity is built, so the content source reads
		// these rows.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		putMedia(app, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song", "/sdcard/Music/song.mp3", 1);
		putMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "beach", "/sdcard/DCIM/beach.jpg", 7);
		putMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "cat", "/sdcard/Pictures/cat.jpg", 8);
		putMedia(app, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip", "/sdcard/Movies/clip.mp4", 9);

		// the home screen's zero-share button sends this action to the app's own package
		Intent intent = new Intent("com.lenovo.anyshare.action.MAIN").setPackage(app.getPackageName());
		// Checks that the manifest maps the action to ApMainActivity before building the activity
		// with the same intent.
		assertEquals(ApMainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		ActivityController<ApMainActivity> controller = Robolectric.buildActivity(ApMainActivity.class, intent).setup();
		ApMainActivity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		// Before any nickname is set, the name view shows the device model.
		waitForText(root, "name", Build.MODEL);
		waitForText(root, "info", "已传输 0 B，共 0 个文件");
		assertEquals("零流量分享", activity.getTitleView().getText().toString());

		ContentSource source = ContentManager.getInstance().getCurrentSource();
		assertEquals("song", ((ContentItem) source.getContainer(ContentType.MUSIC, "items").getItems().get(0)).getName());
		assertEquals("Artist 1", ((CategoryContainer) source.getContainer(ContentType.MUSIC, "artists").getChildren().get(0)).getName());
		List photoFolders = source.getContainer(ContentType.PHOTO, "buckets").getChildren();
		assertEquals(2, photoFolders.size());
		// Buckets 7 and 8 make two photo folders. The second one holds cat.jpg, and its
		// category_path is the parent directory of that file's _data.
		assertEquals("/sdcard/Pictures", ((CategoryContainer) photoFolders.get(1)).props.getString("category_path"));
		assertEquals("clip", ((ContentItem) source.getContainer(ContentType.VIDEO, "items").getItems().get(0)).getName());

		// without the store app and a channel, the download link is the web page named after the package
		root.findViewById(ResourceHelper.getResId(activity, "id", "download")).performClick();
		assertEquals("http://download.example/com-torbevio-video", shadowOf(activity).getNextStartedActivity().getDataString());

		// the avatar opens the account dialog; a nickname of 7 Chinese characters is cut to 6 (18 bytes)
		root.findViewById(ResourceHelper.getResId(activity, "id", "icon")).performClick();
		Intent dialogIntent = shadowOf(activity).getNextStartedActivity();
		// The dialog is built from the exact intent that the avatar click started.
		AccountDialogActivity dialog = Robolectric.buildActivity(AccountDialogActivity.class, dialogIntent).setup().get();
		EditText input = AccountDialogActivity.getNameInput(dialog);
		input.setText("零流量分享测试ab");
		// The trailing "ab" is lost as well, because the text is cut as soon as it is set.
		assertEquals("零流量分享测", input.getText().toString());
		dialog.findViewById(ResourceHelper.getResId(dialog, "id", "anyshare_confirm")).performClick();
		assertTrue(dialog.isFinishing());

		// Pausing and resuming the home screen makes it show the saved nickname. The wait then
		// polls until the name view starts with that nickname.
		controller.pause().resume();
		waitForText(root, "name", "零流量分享测");
	}

	@Test
	public void connectivityBroadcastStartsAnalyticsWhichSendsQueuedEvents() {
		Application app = RuntimeEnvironment.getApplication();
		// INTERNET is granted and the enabled flag is set before the broadcast. The idle then
		// delivers the broadcast to its receiver on the main looper.
		shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
		Analytics.enabled = true;
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Analytics.getInstance().isInitialized());

		Analytics.getInstance().trackEvent(app, "ConnectMode", "SingleSend");
		// The first dispatch sends the queued event under the key that shows up in the tracker's
		// dispatched list. The second dispatch finds nothing left and returns false.
		assertTrue(Analytics.dispatchIfReady(app));
		assertTrue(AnalyticsTracker.getInstance().dispatched.contains("AnyShare/ConnectMode/SingleSend"));
		assertEquals(false, Analytics.dispatchIfReady(app));
	}
}
