/*
 * Drives the push receiver through broadcasts under Robolectric and checks where each message
 * leads. push() sends the message intent and idles the main looper so the receiver has finished
 * before any assertion runs. The tests check four things: the client id kept after registration,
 * and the set-alias command sent on a second registration; the activity a pass-through message
 * starts, by its "type"; notification 1, which a notification message posts, with its view and tap
 * intent; and that a later notification replaces the earlier one's tap target. Results are read
 * from static fields of VideoDetailUi and VideoViewBuffer and from the shadowed application.
 */
package com.torbevio.video.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.ClientStore;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class XiaomiMessageReceiverTest {

	private Application app;

	@Before
	public void startServer() throws Exception {
		// Restarted before each test so the application's requests, including the registration at
		// start, get answers.
		ReplacementServer.start();
		app = RuntimeEnvironment.getApplication();
		// The first test compares the stored client id with what ClientStore.readClientIdFile
		// returns, so external storage is reported as mounted for every test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Hands the receiver a pushed message as the push service's broadcast would. */
	private void push(int messageType, String content) {
		// setPackage keeps delivery to this package's receivers.
		Intent message = new Intent(PushMessageReceiver.ACTION_MESSAGE);
		message.setPackage(app.getPackageName());
		// The tests use type 0 for pass-through messages and 1 for notification messages.
		message.putExtra("messageType", messageType);
		message.putExtra("content", content);
		// The notification test later expects this alias on VideoViewBuffer.pushAlias.
		message.putExtra("alias", "boba");
		app.sendBroadcast(message);
		// Robolectric delivers the broadcast on the main looper, so idling it runs the receiver
		// before push() returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theRegisterResultGetsAClientIdFromTheServerKeepsItAndSetsTheAlias() throws Exception {
		// the application registered at start; the server's client id goes to the preferences and the file
		long end = System.currentTimeMillis() + 15000;
		// Polls for up to 15 s, idling the main looper every 20 ms so answers from background work
		// are handled; it stops as soon as the id starts with "c".
		while (!ClientStore.getClientId(app).startsWith("c") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(ClientStore.getClientId(app).startsWith("c"));
		// The id must match in both the preferences and the file.
		assertEquals(ClientStore.getClientId(app), ClientStore.readClientIdFile());

		// registered again under the same register id, with a client id kept: the alias is set
		MiPushClient.registerPush(app, YtvideoApplication.APP_ID, YtvideoApplication.APP_KEY);
		shadowOf(Looper.getMainLooper()).idle();
		Intent alias = null;
		// Keeps the last set-alias broadcast; if none was sent, alias stays null and the test
		// errors at the lookup below.
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			if ("set-alias".equals(broadcast.getStringExtra("command"))) {
				alias = broadcast;
			}
		}
		assertEquals("boba", alias.getStringArrayListExtra("arguments").get(0));
	}

	@Test
	public void aPassThroughMessageOfTypeOneOpensTheDetailAndOfTypeZeroPlays() {
		push(0, "{\"videoName\":\"山城往事\",\"vid\":\"1001\",\"vType\":\"1\",\"type\":\"1\"}");
		// getNextStartedActivity removes the intent from the queue, so the next push's check sees
		// only its own start.
		assertEquals(VideoDetailUi.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", VideoDetailUi.vid);

		// With type "0" and a playUrl the player starts and receives that URL as its "path" extra.
		push(0, "{\"videoName\":\"山城往事\",\"vid\":\"1001\",\"vType\":\"1\",\"playUrl\":\"http://video.example/media/1001-1.mp4\",\"type\":\"0\"}");
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.example/media/1001-1.mp4", play.getStringExtra("path"));
		assertEquals("山城往事", VideoViewBuffer.videoDetail.getName());
	}

	@Test
	public void aNotificationMessagePostsTheVideosNotificationWhichPlaysItWhenTapped() {
		push(1, "{\"videoName\":\"山城往事\",\"icon\":\"http://cdn.example/covers/1001.png\",\"vid\":\"1001\",\"vType\":\"1\","
				+ "\"playUrl\":\"http://video.example/media/1001-1.mp4\",\"type\":\"0\"}");
		// Notification id 1 is the one the receiver is expected to post.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// Applies the RemoteViews into a throwaway FrameLayout so the title and image can be read
		// like ordinary views.
		View view = notification.bigContentView.apply(app, new FrameLayout(app));
		assertEquals("山城往事", ((TextView) view.findViewById(R.id.title)).getText().toString());
		// A drawable must be set on the image view; the message carries an icon URL.
		assertNotNull(((ImageView) view.findViewById(R.id.image)).getDrawable());

		// getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
		// what a tap would start.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(VideoViewBuffer.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://video.example/media/1001-1.mp4", tap.getStringExtra("path"));
		assertEquals("boba", VideoViewBuffer.pushAlias);
	}

	@Test
	public void aSecondNotificationMessagePlaysItsOwnAddressWhenTapped() {
		push(1, "{\"videoName\":\"山城往事\",\"vid\":\"1001\",\"vType\":\"1\",\"playUrl\":\"http://video.example/media/1001-1.mp4\",\"type\":\"0\"}");
		// Both messages post under the same id 1, so the second replaces the first.
		push(1, "{\"videoName\":\"海边的夏天\",\"vid\":\"1002\",\"vType\":\"1\",\"playUrl\":\"http://video.example/media/1002-1.mp4\",\"type\":\"0\"}");
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// The tap intent must carry the second message's playUrl, not the first message's.
		assertEquals("http://video.example/media/1002-1.mp4", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("path"));
		assertEquals("1002", VideoViewBuffer.videoDetail.getVid());
	}
}
