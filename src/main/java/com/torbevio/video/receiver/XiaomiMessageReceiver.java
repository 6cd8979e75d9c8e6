/*
 * Turns MiPush messages into playback, detail screens or notifications, and registers the device
 * with a backend. A message of display type 0 acts at once, while type 1 builds a notification
 * whose tap target depends on the content's type field. A successful register command compares the
 * new registration id with the stored one and, when needed, posts 4097 to ClientIdHandler, which
 * fills imei and macAddress and calls getClientID. The reply arrives in onRequestSuccess, which
 * sets clientID and posts 4098 so the handler persists it.
 */
package com.torbevio.video.receiver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.main.NewHomeActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.util.ClientStore;
import com.torbevio.video.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class XiaomiMessageReceiver extends PushMessageReceiver implements
		RequestCallback {
	/**
	 * Registration id from the latest successful register command; getClientID sends it as miid.
	 */
	private String mRegID = "";
	private RequestManager mAsyncHttpControl;
	/**
	 * Request code that onRequestSuccess uses to recognise the client id reply.
	 */
	private int REQ_CLIENTID = 1;
	private final int REQ_COLLENTVIDEO_CODE = 3;
	/**
	 * Set at the start of each push callback; getClientID and the handler steps read it, so they
	 * work only after a callback has run.
	 */
	Context mContext;
	// 本机的mac地址
	String macAddress = "";
	// 本机的imei
	String imei = "";
	// 本机的clientId
	String clientID = "";
	/**
	 * Created together with the receiver, so it binds to the looper of the thread that constructs
	 * this object.
	 */
	private Handler handler = new ClientIdHandler(this);

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Logger.error("XiaomiMessageReceiver");
		mContext = context;
		// Only display types 0 and 1 are handled; any other type is ignored.
		int messageType = message.getDisplayType();

		// 透传消息
		if (messageType == 0) {
			String mResult = message.getContent();
			// Missing keys read as empty strings through optString, and content that is not valid
			// JSON is dropped by the empty catch.
			try {
				JSONObject mJsonObject = new JSONObject(mResult);
				String videoName = mJsonObject.optString("videoName");
				String icon = mJsonObject.optString("icon");
				String vid = mJsonObject.optString("vid");
				String vType = mJsonObject.optString("vType");
				String playUrl = mJsonObject.optString("playUrl");
				// 0 直接播放 ，1打开详情页
				String type = mJsonObject.optString("type");
				// Type 0 starts playback of playUrl at once with a VideoDetail built from the
				// message, type 1 opens the detail page for vid, and other values do nothing.
				if (type != null && type.equals("0")) {
					VideoDetail videoDetail = new VideoDetail();
					videoDetail.setName(videoName);
					videoDetail.setCover_url(icon);
					videoDetail.setVid(vid);
					videoDetail.setVType(vType);

					VideoViewBuffer.startNewTask(context, playUrl, videoDetail,
							true);
				} else if (type != null && type.equals("1")) {
					VideoDetailUi.launch(context, vid, "0");

				}
			} catch (JSONException e) {
			}
		} else if (messageType == 1) {// 通知栏的消息
			String mResult = message.getContent();
			try {
				JSONObject mJsonObject = new JSONObject(mResult);
				String videoName = mJsonObject.optString("videoName");
				String icon = mJsonObject.optString("icon");
				String vid = mJsonObject.optString("vid");
				String vType = mJsonObject.optString("vType");
				String playUrl = mJsonObject.optString("playUrl");
				// 0 直接播放 ，1打开详情页
				String type = mJsonObject.optString("type");

				NotificationManager	nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The notification is built before the type is checked, so for a type other than 0
				// or 1 it is discarded after the icon has already been fetched.
				Notification notification = new Notification(R.drawable.logo,
						videoName, System.currentTimeMillis());
				// 点击通知后自动清除
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// android 4.1以上，可以直接添加notification.priority赋值
				try {
					notification.priority = 1;
				} catch (Exception e) {
				}

				// Downloads the icon on this thread; GetNetBitmap returns null for a bad address
				// or bytes that are not an image.
				Bitmap bitmap = GetNetBitmap(icon);

				// 自定义的简化版布局
				RemoteViews contentView = new RemoteViews(
						context.getPackageName(), R.layout.notification_layout);
				contentView.setImageViewBitmap(R.id.image, bitmap);
				contentView.setTextViewText(R.id.title, videoName);

				// android 4.1版本
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// From API 16 the same layout serves as both the expanded and the collapsed
					// view; below that only the collapsed one is set.
					notification.bigContentView = contentView;
					notification.contentView = contentView;
				} else {
					notification.contentView = contentView;
				}

				notification.defaults = Notification.DEFAULT_ALL;// 使用全部默认通知效果

				if (type != null && type.equals("0")) {
					VideoDetail videoDetail = new VideoDetail();
					videoDetail.setName(videoName);
					videoDetail.setCover_url(icon);
					videoDetail.setVid(vid);
					videoDetail.setVType(vType);

					// The static fields below are written when the notification is posted, not
					// when it is tapped, so a later push overwrites what an earlier notification
					// will open.
					Intent intent = new Intent(context, VideoViewBuffer.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					intent.putExtra("path", playUrl);
					NewHomeActivity.isLaunched = true;
					intent.putExtra("xiaomi", true);
					VideoViewBuffer.videoDetail = videoDetail;
					VideoViewBuffer.localPlay = false;
					VideoViewBuffer.pushAlias = message.getAlias();
					// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target
					// and replaces its extras, and notify id 1 replaces any earlier notification,
					// so only the latest push stays visible.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					setLatestEventInfo(notification, videoName,
							videoName, contentIntent);
					nm.notify(1, notification);
				} else if (type != null && type.equals("1")) {

					Intent intent = new Intent(context, VideoDetailUi.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					intent.putExtra("xiaomi", true);
					intent.putExtra("vid", vid);
					VideoDetailUi.vid = vid;
					VideoDetailUi.pushEnabled = true;
					VideoDetailUi.pushAlias = message.getAlias();

					PendingIntent contentIntent = PendingIntent.getActivity(
							context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					setLatestEventInfo(notification, videoName,
							videoName, contentIntent);

					nm.notify(1, notification);
				}

			} catch (JSONException e) {

			}
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		mContext = context;
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments become null instead of throwing, which keeps the formatted status
		// strings below working.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);

		String log;
		if ("register".equals(command)) {
			// Result code 0 means success.
			if (message.getResultCode() == 0L) {
				mRegID = arguments.get(0);
				String regID = ClientStore.getRegistId(mContext);
				// A missing or changed stored registration id sends 4097 and returns before the
				// alias is set; only a changed id is saved here.
				if (regID == null) {
					handler.sendEmptyMessage(4097);
					return;
				} else {
					if (!regID.equals(mRegID)) {
						ClientStore.saveRegistId(mRegID, mContext);
						handler.sendEmptyMessage(4097);
						return;
					}
				}

				// With an unchanged registration id, the stored client id is looked up first
				// through getClientId and then in the file copy; if both are empty the handler
				// requests one, but the alias is set either way.
				clientID = ClientStore.getClientId(mContext);

				if (clientID == null || clientID.equals("")) {
					clientID = ClientStore.readClientIdFile();

				}

				if (clientID == null || clientID.equals("")) {
					handler.sendEmptyMessage(4097);
				}
				Logger.error("mRegID====" + mRegID);
				MiPushClient.setAlias(mContext, "boba", null);
				log = context.getString(R.string.register_success);

			} else {
				log = context.getString(R.string.register_fail);
			}
			Logger.error(log);
		} else if ("set-alias".equals(command)) {
			// The remaining commands only build a status string from the result code, the first
			// arguments or the failure reason.
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.set_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.set_alias_fail,
						message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.unset_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.unset_alias_fail,
						message.getReason());
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.subscribe_topic_success,
						cmdArg1);
			} else {
				log = context.getString(R.string.subscribe_topic_fail,
						message.getReason());
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.unsubscribe_topic_success,
						cmdArg1);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail,
						message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				log = context.getString(R.string.set_accept_time_success,
						cmdArg1, cmdArg2);
			} else {
				log = context.getString(R.string.set_accept_time_fail,
						message.getReason());
			}
		} else {
			log = message.getReason();
		}

		Message msg = Message.obtain();
		msg.obj = log;
	}

	/** Notification.setLatestEventInfo, gone from the SDK since 6.0: the standard title, text and tap intent */
	private static void setLatestEventInfo(Notification notification,
			CharSequence title, CharSequence text, PendingIntent contentIntent) {
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
		notification.contentIntent = contentIntent;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getSimpleDate() {
		// hh is the 12-hour clock and there is no AM/PM field, so 2 am and 2 pm both format as 02.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new java.util.Date());
	}

	/**
	 * 得到网络图片
	 * 
	 * @param address
	 * @return
	 */
	public static Bitmap GetNetBitmap(String address) {
		// Any IOException, including one from a malformed or empty address, is printed and null is
		// returned; decodeByteArray also gives null for bytes that are not an image.
		Bitmap bitmap = null;
		try {
			URL url = new URL(address);
			BufferedInputStream bis = new BufferedInputStream(
					url.openStream(), 1024);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			BufferedOutputStream bitmapOut = new BufferedOutputStream(bos, 1024);
			try {
				copy(bis, bitmapOut);
			} finally {
				bis.close();
			}
			// Flushing pushes the last bytes still held in the 1024-byte buffer into bos; without
			// it toByteArray could miss the tail of the image.
			bitmapOut.flush();
			byte[] buf = bos.toByteArray();

			bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Copies in chunks of up to 1024 bytes until read returns -1, and closes neither stream.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {

		byte[] b = new byte[1024];

		int read;

		while ((read = in.read(b)) != -1) {

			out.write(b, 0, read);

		}

	}

	/**
	 * 建立用户设备的关联
	 */
	public void getClientID() {
		// The RequestManager is created once, on first use, and reports back to this receiver's
		// RequestCallback methods.
		if (mAsyncHttpControl == null) {
			mAsyncHttpControl = new RequestManager(mContext, this);
		}

		List<VideoDetail> list = CollectDao.getInstance(mContext).getAll();

		RequestParams params;
		StringBuffer buffer = new StringBuffer();
		StringBuffer buffer2 = new StringBuffer();
		// Builds a comma-separated vid list of every stored favorite with a trailing comma, e.g.
		// vids 12 and 34 give "12,34,"; an empty store gives an empty string, and the names in
		// buffer2 are only logged.
		if (list != null && list.size() > 0) {
			for (VideoDetail videoDetail : list) {
				buffer.append(videoDetail.getVid()).append(",");
				buffer2.append(videoDetail.getName()).append(",");
			}
		}
		// The current client id, taken from ClientStore or its file copy, is sent along and may be
		// empty on the first registration.
		clientID = ClientStore.getClientId(mContext);
		if (clientID == null || clientID.equals("")) {
			clientID = ClientStore.readClientIdFile();
		}
		// The data parameter is one JSON object assembled by concatenation from miid, clientId,
		// macId, imei and vids.
		params = new RequestParams("data", "{\"miid\":\"" + mRegID
				+ "\",\"clientId\":\"" + clientID + "\",\"macId\":\""
				+ macAddress + "\",\"imei\":\"" + imei + "\",\"vids\":" + "\""
				+ buffer.toString() + "\"}");

		Logger.error(params.toString());
		Logger.error(buffer2.toString());

		// The reply reaches onRequestSuccess under REQ_CLIENTID.
		mAsyncHttpControl.send(REQ_CLIENTID,
				"http://video.example/index.php/createClient", HttpMethod.POST, params);
	}

	@Override
	public void onRequestStart(int requestCode) {

	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String content) {

		Logger.error("body========" + content);
		// Replies with any status other than 200 are ignored.
		switch (statusCode) {
		case HttpStatus.SC_OK:
			if (requestCode == REQ_CLIENTID) {
				String flag = JsonUtils.getString(content, "success");
				// Only a success field of "true" updates clientID, and 4098 then makes the handler
				// persist it.
				if (flag != null && flag.equals("true")) {
					clientID = JsonUtils.getString(content, "clientId");
					handler.sendEmptyMessage(4098);
				}

			} else if (requestCode == REQ_COLLENTVIDEO_CODE) {
				// Replaces all local favorites with the server list, but only when that list is
				// non-empty, so an empty or unparsable reply keeps the old ones.
				String result = JsonUtils.getString(content, "collect");
				NewHomeActivity.favoriteVideos = JsonUtils.parseArray(result,
						VideoDetail.class);
				if (NewHomeActivity.favoriteVideos != null
						&& NewHomeActivity.favoriteVideos.size() > 0) {
					CollectDao mCollectDao = CollectDao.getInstance(mContext);
					mCollectDao.clearAll();
					mCollectDao.saveAll(NewHomeActivity.favoriteVideos);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String content) {

	}

	@Override
	public void onRequestProgress(int requestCode, int writen, int totalSize) {

	}

	@Override
	public void onRequestFinished(int requestCode) {

	}

}
