/*
 * End-to-end Robolectric tests of sending and receiving photos between two devices, with the test
 * itself playing the other device over a real socket. start and next take the intent an activity
 * has just launched and build the activity it names. channelPort stores a free port as both
 * devices' channel port, putPhoto writes a photo file and its MediaStore row, and history reads
 * the rows of the progress screen. In the send test the app picks two of three photos, finds the
 * receiver among the Wi-Fi scan results, joins its channel and serves the photos it offers. In the
 * receive test the app hosts the channel, asks the user about the sender and downloads the offered
 * photo.
 */
package com.lenovo.anyshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.anyshare.apexpress.ApContentsPickActivity;
import com.lenovo.anyshare.apexpress.ApDiscoverActivity;
import com.lenovo.anyshare.apexpress.SendProgressActivity;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZeroShareSendTest {

	/**
	 * Consumes the next started intent and fails unless its component is the expected class. It
	 * then builds and sets up the activity from that same intent.
	 */
	private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return start(from, type).get();
	}

	/** The channel between the devices on a free port (a setting of both devices). */
	private static int channelPort(Application app) throws Exception {
		// Binding port 0 lets the system choose a free port. The socket is closed so the code
		// under test can bind or connect to that number, which it reads from the settings
		// preferences.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// commit writes synchronously, so the value is stored before any activity reads it.
		app.getSharedPreferences("anyshare_settings", Context.MODE_PRIVATE).edit().putInt("channel_port", port).commit();
		return port;
	}

	private static ApMainActivity home() throws Exception {
		// The wait is only for the "已传输" prefix, so any transfer total will do; it marks the end
		// of the home screen's first load.
		ApMainActivity home = Robolectric.buildActivity(ApMainActivity.class, new Intent("com.lenovo.anyshare.action.MAIN")).setup().get();
		ZeroShareHomeTest.waitForText(home.getWindow().getDecorView(), "info", "已传输");
		return home;
	}

	private static File putPhoto(Application app, String name, byte[] bytes) throws Exception {
		File file = new File(app.getCacheDir(), name + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		ContentValues values = new ContentValues();
		values.put("title", name);
		values.put("_data", file.getAbsolutePath());
		values.put("_size", bytes.length);
		// The fill byte sets the modified time: fills 0, 1 and 2 give 100, 99 and 98, and fill 7
		// gives 93.
		values.put("date_modified", 100 - bytes[0]);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(ResourceHelper.getResId(activity, "id", id));
	}

	/** The rows of the screen the history button opens. */
	private static String history(ApMainActivity home) {
		// The history click starts a SendProgressActivity, which next builds. Each child of its
		// list is a TextView, and its text becomes one line ending in a newline.
		view(home, "btn_history").performClick();
		LinearLayout rows = (LinearLayout) view(next(home, SendProgressActivity.class), "anyshare_send_list");
		String text = "";
		for (int i = 0; i < rows.getChildCount(); i++) {
			text += ((TextView) rows.getChildAt(i)).getText() + "\n";
		}
		return text;
	}

	@Test
	public void picksTwoPhotosFindsTheReceiverOnWifiAndSendsThemThenTheReceiverRefuses() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		byte[][] photos = new byte[3][];
		for (int i = 0; i < 3; i++) {
			// The sizes are 20000, 20001 and 20002, and each photo is filled with its index. No
			// two photos have the same bytes, so a byte comparison tells which one arrived.
			photos[i] = new byte[20000 + i];
			Arrays.fill(photos[i], (byte) i);
			putPhoto(app, "photo" + i, photos[i]);
		}
		// the receiver's access point, and its channel at the gateway that joining it gives
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		ScanResult device = new ScanResult();
		// Only the SSID that carries DeviceItem.MARKER is expected as a device; the plain "Cafe"
		// network must stay out of the list.
		device.SSID = DeviceItem.MARKER + "r01Receiver";
		ScanResult publicAp = new ScanResult();
		publicAp.SSID = "Cafe";
		shadowOf(wifi).setScanResults(Arrays.asList(device, publicAp));
		DhcpInfo dhcp = new DhcpInfo();
		byte[] gateway = InetAddress.getByName(ZeroShareChannelTest.ADDRESS).getAddress();
		dhcp.gateway = (gateway[0] & 0xFF) | (gateway[1] & 0xFF) << 8 | (gateway[2] & 0xFF) << 16 | (gateway[3] & 0xFF) << 24;
		shadowOf(wifi).setDhcpInfo(dhcp);
		// The receiver side listens at the gateway address on the stored channel port with a
		// backlog of 5. Joining the gateway's channel therefore reaches this socket.
		final ServerSocket receiverChannel = new ServerSocket(channelPort(app), 5, InetAddress.getByName(ZeroShareChannelTest.ADDRESS));
		final AtomicReference<Socket> accepted = new AtomicReference<Socket>();
		// accept blocks, so it runs on its own thread and hands the socket over through the
		// AtomicReference. Closing the server socket at the end makes a pending accept throw, and
		// that exception is ignored.
		new Thread() {
			public void run() {
				try {
					accepted.set(receiverChannel.accept());
				} catch (Exception e) {
					// closed
				}
			}
		}.start();

		ApMainActivity home = home();
		view(home, "btn_send").performClick();
		ApContentsPickActivity pick = next(home, ApContentsPickActivity.class);
		ListView list = (ListView) view(pick, "anyshare_pick_list");
		// There is one row per stored photo. Rows 0 and 2 are photo0 and photo2, as the byte
		// checks further down confirm.
		assertEquals(3, list.getCount());
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		view(pick, "anyshare_pick_send").performClick();

		ActivityController<ApDiscoverActivity> discoverController = start(pick, ApDiscoverActivity.class);
		final ApDiscoverActivity discover = discoverController.get();
		final LinearLayout devices = (LinearLayout) view(discover, "anyshare_device_list");
		ZeroShareChannelTest.waitUntil("the receiver is listed", new Callable<Boolean>() {
			public Boolean call() {
				return devices.getChildCount() == 1;
			}
		});
		assertEquals("Receiver", ((TextView) devices.getChildAt(0)).getText().toString());
		// Clicking the listed device makes the app join the receiver, which ends in a connection
		// to receiverChannel.
		devices.getChildAt(0).performClick();

		ZeroShareChannelTest.waitUntil("the sender joins", new Callable<Boolean>() {
			public Boolean call() {
				return accepted.get() != null;
			}
		});
		SocketMessagePipe pipe = new SocketMessagePipe(accepted.get());
		ZeroShareChannelTest.Inbox inbox = new ZeroShareChannelTest.Inbox();
		pipe.addListener(inbox);
		pipe.start();
		// The first message from the app is its hello, and the approval sends its ip back. The
		// approval's userId becomes the receiver of the offer that follows.
		JSONObject hello = inbox.next();
		ChatMessage approval = new ChatMessage();
		approval.userId = "device-r";
		approval.name = "Receiver";
		approval.ip = hello.getString("ip");
		approval.online = true;
		pipe.send(new JsonPacket(approval.toJson().toString()));
		ZeroShareChannelTest.waitUntil("the transfer screen opens", new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place, so start can consume it next.
				return shadowOf(discover).peekNextStartedActivity() != null;
			}
		});
		ActivityController<SendProgressActivity> progressController = start(discover, SendProgressActivity.class);
		final SendProgressActivity progress = progressController.get();

		// the receiver fetches what it is offered from the sender's file server
		JSONObject offer = inbox.next();
		assertEquals("device-r", offer.getString("receiver"));
		List items = ItemListCodec.decode(offer.getString("items"));
		assertEquals(2, items.size());
		TransferContext context = new TransferContext(new DefaultHttpClient(), new ZeroShareChannelTest.ProgressRecorder());
		for (int i = 0; i < 2; i++) {
			ContentItem item = (ContentItem) items.get(i);
			File dest = new File(app.getFilesDir(), item.getName());
			// Each item is fetched from the offer URL into the files directory. Item i must match
			// photo i*2, so the order is photo0 and then photo2.
			TaskExecutor.create(ContentRecord.class, context).execute(new DownloadTask(
					new ContentRecord("share-1", ContentType.PHOTO, item.getId()), offer.getString("url"), dest, item.getFileSize()));
			assertArrayEquals(photos[i * 2], Files.readAllBytes(dest.toPath()));
		}
		final LinearLayout rows = (LinearLayout) view(progress, "anyshare_send_list");
		// The progress rows turn to done only after the receiver has fetched both files.
		ZeroShareChannelTest.waitUntil("both photos show done", new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) rows.getChildAt(0)).getText().toString().equals("photo0：已完成")
						&& ((TextView) rows.getChildAt(1)).getText().toString().equals("photo2：已完成");
			}
		});
		// Sending finishes the pick screen.
		assertTrue(pick.isFinishing());
		String sent = history(home);
		// The history screen keeps the same rows. The collected text is the failure message if the
		// check fails.
		assertTrue(sent, sent.contains("photo0：已完成\n") && sent.contains("photo2：已完成\n"));

		// A kick aimed at the local user id shows on the discover screen as the refusal text.
		UserKickedMessage refusal = new UserKickedMessage();
		refusal.setUser(ChannelManager.getLocalUserId());
		pipe.send(new JsonPacket(refusal.toJson().toString()));
		final TextView title = (TextView) view(discover, "anyshare_discover_title");
		ZeroShareChannelTest.waitUntil("the refusal shows", new Callable<Boolean>() {
			public Boolean call() {
				return title.getText().toString().equals("对方拒绝了连接");
			}
		});
		// Closes the peer side and destroys the two screens that stayed open.
		pipe.close();
		receiverChannel.close();
		discoverController.destroy();
		progressController.destroy();
	}

	@Test
	public void receiveModeAsksAboutTheSenderThenFetchesWhatItOffers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		byte[] photo = new byte[30000];
		Arrays.fill(photo, (byte) 7);
		putPhoto(app, "sunset", photo);
		// The port is stored before the home screen opens, so the channel server that the receive
		// button starts listens on it.
		int port = channelPort(app);

		ApMainActivity home = home();
		view(home, "btn_receive").performClick();
		ActivityController<ApDiscoverActivity> controller = start(home, ApDiscoverActivity.class);
		final TextView title = (TextView) view(controller.get(), "anyshare_discover_title");
		// The waiting title means the channel server is listening, so the connect below does not
		// race it.
		ZeroShareChannelTest.waitUntil("the channel server waits", new Callable<Boolean>() {
			public Boolean call() {
				return title.getText().toString().equals("等待对方连接…");
			}
		});

		// the sending device joins and is accepted
		Socket socket = new Socket(ZeroShareChannelTest.ADDRESS, port);
		SocketMessagePipe pipe = new SocketMessagePipe(socket);
		ZeroShareChannelTest.Inbox inbox = new ZeroShareChannelTest.Inbox();
		pipe.addListener(inbox);
		pipe.start();
		ChatMessage hello = new ChatMessage();
		hello.userId = "device-s";
		hello.name = "Sender";
		// The hello's ip is the address this socket uses locally.
		hello.ip = socket.getLocalAddress().getHostAddress();
		hello.online = true;
		pipe.send(new JsonPacket(hello.toJson().toString()));
		ZeroShareChannelTest.waitUntil("the user is asked", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The question names the sender by the name given in its hello.
		assertEquals("Sender 想给你发送文件", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The idle runs the work the positive button posted. The next message is then the
		// approval, which carries the local user id.
		shadowOf(Looper.getMainLooper()).idle();
		JSONObject approval = inbox.next();
		assertEquals(ChannelManager.getLocalUserId(), approval.getString("user_id"));

		// it offers a photo from its file server
		HttpServer files = new HttpServer(0);
		files.addServlet(new FileServlet(app, "/download"));
		files.start();
		// Sunset is the only photo stored in this test, and the item comes from the same content
		// source that the app serves.
		ContentItem item = ContentManager.getInstance().getCurrentSource().getItem(ContentType.PHOTO, "1");
		ShareMessage offer = new ShareMessage(ZeroShareChannelTest.ADDRESS, files.getPort(), ItemListCodec.encode(Collections.singletonList(item)));
		offer.setSender("device-s");
		// The receiver must be the id from the approval, which is the local user.
		offer.setReceiver(approval.getString("user_id"));
		pipe.send(new JsonPacket(offer.toJson().toString()));
		ZeroShareChannelTest.waitUntil("the photo is received", new Callable<Boolean>() {
			public Boolean call() {
				// The title counts received files, so one means the download has finished.
				return title.getText().toString().equals("已接收 1 个文件");
			}
		});
		// The file is saved under the external storage directory, named after the title plus .jpg,
		// and must equal the photo byte for byte.
		assertArrayEquals(photo, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "anyshare/sunset.jpg").toPath()));
		String received = history(home);
		// endsWith checks that the received row is the last one in the history.
		assertTrue(received, received.endsWith("sunset：已完成\n"));
		pipe.close();
		files.stop();
		controller.destroy();
	}
}
