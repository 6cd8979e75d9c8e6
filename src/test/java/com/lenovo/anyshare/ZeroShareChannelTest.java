/*
 * Runs two device-to-device flows over real sockets on this run's address. The first test starts a
 * MessageChannelServer and connects a second device through a SocketMessagePipe. It follows that
 * device through joining, a flag change, a message to the server and a kick, until ChannelManager
 * drops it. It then serves a photo through HttpServer and FileServlet with CuttingRelay in
 * between, and checks that DownloadTask resumes with a Range request and writes every byte. The
 * second test points a download at a port nothing listens on and expects ChannelException.
 */
package com.lenovo.anyshare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZeroShareChannelTest {

	/** This run's loopback address (each developer's test runs have their own). */
	static final String ADDRESS = System.getProperty("replacement.address", "127.0.0.1");

	/** The second device's end of the channel: the JSON messages it receives. */
	static class Inbox implements PipeListener {
		/**
		 * Filled by the pipe's callbacks and drained by the test through next; the blocking queue
		 * lets the test wait with a timeout.
		 */
		final BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<JSONObject>();

		@Override
		public void onPacketReceived(MessagePipe pipe, Packet packet) {
			try {
				messages.add(new JSONObject(((JsonPacket) packet).getJson()));
			} catch (Exception e) {
				// A packet whose text is not valid JSON fails loudly instead of being dropped.
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onPipeClosed(MessagePipe pipe) {
		}

		JSONObject next() throws InterruptedException {
			// Waits at most 5 seconds, so a missing message fails the test instead of hanging it.
			JSONObject msg = messages.poll(5, TimeUnit.SECONDS);
			assertTrue("no message", msg != null);
			return msg;
		}
	}

	/** The receiving device's progress: the last count of bytes received. */
	static class ProgressRecorder implements TransferListener {
		/**
		 * volatile so that a write from another thread is visible to the test's read.
		 */
		volatile long completed;

		public void onTransferStart(String owner, String url, long total) {
		}

		public void onTransferProgress(String owner, String url, long total, long completed) {
			this.completed = completed;
		}

		public void onTransferComplete(String owner, String url, long total, long completed) {
		}
	}

	/**
	 * Binds port 0 to get a port the system reports as free, then releases it for the server to
	 * bind.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** Runs the main looper while the other threads work, until the condition holds. */
	static void waitUntil(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			// idleFor also advances the looper's clock by 20 ms so delayed posts come due; with
			// the 10 ms real sleep, 500 rounds last about 5 seconds.
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			Thread.sleep(10);
		}
		assertTrue(what, condition.call());
	}

	@Test
	public void secondDeviceJoinsTalksIsKickedAndReceivesAPhotoResumingACutTransfer() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int port = freePort();
		final MessageChannelServer server = new MessageChannelServer(app, new ServerConfig(port));
		// The listener only queues each message, so the test can poll for it with a timeout.
		final BlockingQueue<ChannelMessage> serverInbox = new LinkedBlockingQueue<ChannelMessage>();
		server.addListener(new MessageListener() {
			@Override
			public void onMessage(ChannelMessage msg) {
				serverInbox.add(msg);
			}
		});
		server.start();

		// the second device connects and says who it is
		Socket socket = new Socket(ADDRESS, port);
		// The device's own address on this socket. It is sent in hello and later passed to
		// setFlag, so both refer to this connection.
		final String ip = socket.getLocalAddress().getHostAddress();
		SocketMessagePipe pipe = new SocketMessagePipe(socket);
		Inbox inbox = new Inbox();
		pipe.addListener(inbox);
		pipe.start();
		ChatMessage hello = new ChatMessage();
		hello.userId = "device-b";
		hello.name = "B";
		hello.ip = ip;
		hello.online = true;
		// Messages travel as JSON text inside a JsonPacket; the join counts as done once
		// ChannelManager lists device-b as online.
		pipe.send(new JsonPacket(hello.toJson().toString()));
		waitUntil("B joins", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				UserInfo user = ChannelManager.getUser("device-b");
				return user != null && user.online;
			}
		});

		// Setting the flag to true makes the server send this device an info message with its ip
		// and the local user id; setting it false below kicks the device.
		server.setFlag(ip, true);
		JSONObject ipInfo = inbox.next();
		assertEquals(ip, ipInfo.getString("ip"));
		assertEquals(ChannelManager.getLocalUserId(), ipInfo.getString("user_id"));

		ChannelMessage note = new ChannelMessage("message");
		note.setSender("device-b");
		note.setReceiver(ChannelManager.getLocalUserId());
		pipe.send(new JsonPacket(note.toJson().toString()));
		ChannelMessage received = serverInbox.poll(5, TimeUnit.SECONDS);
		assertEquals("device-b", received.getSender());

		server.setFlag(ip, false);
		JSONObject kicked = inbox.next();
		assertEquals(ChannelConstants.TYPE_USER_KICKED, kicked.getString("type"));
		assertEquals("device-b", kicked.getString("user"));
		// Removal of the user is awaited after the pipe closes, and only then is the server
		// stopped.
		pipe.close();
		waitUntil("B is removed", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ChannelManager.getUser("device-b") == null;
			}
		});
		server.stop();

		// the first device's photo, served by its file server, arrives whole though the link drops once
		byte[] photo = new byte[300000];
		// A fixed seed gives the same 300000 bytes on every run, so a failure can be repeated.
		new Random(18).nextBytes(photo);
		File photoFile = new File(app.getCacheDir(), "beach.jpg");
		FileOutputStream out = new FileOutputStream(photoFile);
		out.write(photo);
		out.close();
		// Registers MediaStoreProvider under the media authority, so media store calls in this
		// process reach its in-memory tables.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ContentValues values = new ContentValues();
		values.put("title", "beach");
		values.put("_data", photoFile.getAbsolutePath());
		// The new row id identifies the photo and becomes the child item's id in the download.
		long photoId = ContentUris.parseId(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));

		int httpPort = freePort();
		HttpServer httpServer = new HttpServer(httpPort);
		httpServer.addServlet(new FileServlet(app, "/download"));
		httpServer.start();
		// On the first connection the relay passes 100000 of the 300000 reply bytes and then
		// closes, so the download needs a second request for the rest.
		CuttingRelay relay = new CuttingRelay(httpPort, 100000);

		// One album with one photo child, named as the file that is written under dest.
		CollectionItem album = new CollectionItem("Camera", null, 0);
		album.addChild(new CollectionItem("beach.jpg", String.valueOf(photoId), 0));
		File dest = new File(app.getFilesDir(), "received");
		DownloadTask task = new DownloadTask(new CollectionRecord("share-1", new CollectionInfo(ContentType.PHOTO, album)),
				"http://" + ADDRESS + ":" + relay.serverSocket.getLocalPort() + "/download", dest, photo.length);
		ProgressRecorder progress = new ProgressRecorder();
		TransferContext context = new TransferContext(new DefaultHttpClient(), progress);
		// execute returns only when the task is done, so the servers are stopped afterwards.
		TaskExecutor.create(CollectionRecord.class, context).execute(task);
		httpServer.stop();
		relay.serverSocket.close();

		assertArrayEquals(photo, Files.readAllBytes(new File(dest, "beach.jpg").toPath()));
		assertEquals(photo.length, progress.completed);
		// Two requests in all: the first without a Range header, cut at 100000 bytes, then one
		// with a Range header that fetched the remaining 200000 bytes; progress ends at 300000.
		assertEquals(2, relay.requests.size());
		assertFalse(relay.requests.get(0).contains("Range: bytes="));
		assertTrue(relay.requests.get(1).contains("Range: bytes="));
	}

	@Test(expected = ChannelException.class)
	public void aPhotoFromADeviceThatIsGoneIsReportedAsFailed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CollectionItem album = new CollectionItem("Camera", null, 0);
		// Id 1 needs no provider row, since no request is ever answered.
		album.addChild(new CollectionItem("beach.jpg", "1", 0));
		// nothing listens on the sender's port any more, so every try fails before an answer
		DownloadTask task = new DownloadTask(new CollectionRecord("share-2", new CollectionInfo(ContentType.PHOTO, album)),
				"http://" + ADDRESS + ":" + freePort() + "/download", new File(app.getFilesDir(), "gone"), 1000);
		// The ChannelException must come out of execute once its tries have failed; any other
		// outcome fails the test.
		TaskExecutor.create(CollectionRecord.class, new TransferContext(new DefaultHttpClient(), new ProgressRecorder())).execute(task);
	}
}
