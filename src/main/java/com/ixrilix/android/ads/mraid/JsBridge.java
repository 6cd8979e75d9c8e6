/*
 * Receives calls from page JavaScript through its JavascriptInterface methods and turns each one
 * into either an AdBridgeListener callback or a Handler message. A message carries an int code and
 * a Bundle of string values. Errors go out as code 1010 with "error.Message" and "error.Action".
 * Expand and resize properties are only stored by their setters and parsed later, so
 * setExpandProperties must run before expand and setResizeProperties before resize. Orientation
 * properties saved earlier are merged into the expand bundle. Each stored property string has its
 * own lock object, and the one-shot commands synchronize on the bridge itself.
 */
package com.ixrilix.android.ads.mraid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrilix.android.ads.util.CalendarKey;
import com.ixrilix.android.ads.util.ExpandKey;
import com.ixrilix.android.ads.util.Logger;
import com.ixrilix.android.ads.util.OrientationKey;
import com.ixrilix.android.ads.util.ResizeKey;
import com.ixrilix.android.ads.util.ShareHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js bridge to communication
 * 
 */
public final class JsBridge {
	/**
	 * Null until setListener runs; every callback site checks for null, so bridge calls that
	 * arrive earlier are dropped without error.
	 */
	private AdBridgeListener listener;
	/**
	 * Used only by startBlow to check the RECORD_AUDIO permission.
	 */
	Context context;

	// Internal
	Handler mHandler;
	/**
	 * Raw JSON string from setOrientationProperties, guarded by orientationLock; expand reads it
	 * to add the orientation keys to its bundle.
	 */
	private String orientationProperties = null;
	private final Object orientationLock = new Object();

	/**
	 * Raw JSON string from setExpandProperties, guarded by expandLock; null until that call, so
	 * expand and getExpandBundle have nothing to parse before it.
	 */
	private String expandProperties = null;
	private final Object expandLock = new Object();

	/**
	 * Raw JSON string from setResizeProperties, guarded by resizeLock; resize reports an error
	 * while it is null or empty.
	 */
	private String resizeProperties = null;
	private final Object resizeLock = new Object();

	/**
	 * init
	 * 
	 * @param h
	 */
	public JsBridge(Handler h, Context context) {
		// Every message from this bridge goes to this handler, so it must be non-null before the
		// page calls any bridge method.
		mHandler = h;
		this.context = context;
	}

	/**
	 * Builds a bundle from the orientation properties JSON.
	 * 
	 * @param orientation
	 * @return
	 * @throws JSONException
	 */
	private Bundle orientationBundle(String orientation) throws JSONException {
		Bundle b = new Bundle();
		// Malformed JSON throws JSONException here, which setOrientationProperties turns into a
		// 1010 error message.
		JSONObject props = new JSONObject(orientation);

		if (props != null) {
			// orientation change allowed
			String key = MraidController
					.orientationKeyName(OrientationKey.allowOrientationChange);

			// Key names come from the enum constants' toString, so the JSON must use the constant
			// names exactly; a missing key is stored as "".
			String value = getJsonString(props, key);
			b.putString(key, value);

			// forced orientation
			key = MraidController
					.orientationKeyName(OrientationKey.forceOrientation);
			value = getJsonString(props, key);
			b.putString(key, value);

		}
		return b;
	}

	/**
	 * Builds a bundle from the calendar event JSON.
	 * 
	 * @param props
	 * @return
	 */
	private Bundle calendarBundle(JSONObject props) {
		// Copies the five calendar fields as strings; for example, JSON with only summary and
		// start gives a bundle whose other three keys hold "".
		Bundle b = new Bundle();

		if (props != null) {
			// description
			String key = MraidController
					.calendarKeyName(CalendarKey.description);
			String value = getJsonString(props, key);
			b.putString(key, value);

			// summary
			key = MraidController.calendarKeyName(CalendarKey.summary);
			value = getJsonString(props, key);
			b.putString(key, value);

			// location
			key = MraidController.calendarKeyName(CalendarKey.location);
			value = getJsonString(props, key);
			b.putString(key, value);

			// start
			key = MraidController.calendarKeyName(CalendarKey.start);
			value = getJsonString(props, key);
			b.putString(key, value);

			// end
			key = MraidController.calendarKeyName(CalendarKey.end);
			value = getJsonString(props, key);
			b.putString(key, value);

		}
		return b;
	}

	/**
	 * 解析expand的properties make to Bundle object
	 * 
	 * @param properties
	 * @return
	 * @throws JSONException
	 */
	private Bundle expandBundle(String properties) throws JSONException {
		Bundle b = new Bundle();
		JSONObject props = new JSONObject(properties);

		if (props != null) {
			// height
			String key = MraidController.expandKeyName(ExpandKey.height);
			String value = getJsonString(props, key);
			// The round trip through Integer rejects anything that is not a plain integer. Width
			// 320 stays "320", 320.0 becomes the text "320.0" and throws NumberFormatException,
			// and a missing key gives "", which throws too.
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// width
			key = MraidController.expandKeyName(ExpandKey.width);
			value = getJsonString(props, key);
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// custom close
			key = MraidController.expandKeyName(ExpandKey.useCustomClose);
			// useCustomClose and isModal are not checked; a JSON boolean true arrives as the text
			// "true".
			value = getJsonString(props, key);
			b.putString(key, value);

			// is Modal?
			key = MraidController.expandKeyName(ExpandKey.isModal);
			value = getJsonString(props, key);
			b.putString(key, value);
		}
		return b;
	}

	/**
	 * Fetches the content at the url, or null if the status is not OK.
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	final InputStream fechStream(String url) throws IOException {

		// Returns the body stream only for status 200, and the caller then owns the stream and
		// must close it. Any other status shuts the client down and returns null; a failed request
		// shuts it down and rethrows.
		InputStream result = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		// Asks the server not to keep the connection open after this response.
		get.addHeader("Connection", "close");
		HttpResponse response;
		try {
			response = client.execute(get);
		} catch (IOException e) {
			client.getConnectionManager().shutdown();
			throw e;
		}
		// Only 200 counts as success, so a 204 or any 3xx status that reaches here yields null.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			result = response.getEntity().getContent();
		} else {
			client.getConnectionManager().shutdown();
		}
		return result;

	}

	// ResizeProperties
	/**
	 * Builds a bundle from the resize properties JSON: width, height, offsetX,
	 * offsetY, customClosePosition and allowOffscreen.
	 * 
	 * @param resizeProperties
	 * @return
	 * @throws JSONException
	 */
	private Bundle resizeBundle(String resizeProperties) throws JSONException {
		// Width, height, offsetX and offsetY must each be integers or the whole call throws. For
		// example, offsetX of "-10" stays "-10", while a missing offsetY gives "" and throws
		// NumberFormatException.
		Bundle b = new Bundle();
		JSONObject props = new JSONObject(resizeProperties);

		if (props != null) {
			// width
			String key = MraidController.resizeKeyName(ResizeKey.width);
			String value = getJsonString(props, key);
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// height
			key = MraidController.resizeKeyName(ResizeKey.height);
			value = getJsonString(props, key);
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// x-offset
			key = MraidController.resizeKeyName(ResizeKey.offsetX);
			value = getJsonString(props, key);
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// y-offset
			key = MraidController.resizeKeyName(ResizeKey.offsetY);
			value = getJsonString(props, key);
			value = String.valueOf(Integer.valueOf(value).intValue());
			b.putString(key, value);

			// position of close
			key = MraidController.resizeKeyName(ResizeKey.customClosePosition);
			value = getJsonString(props, key);
			// customClosePosition and allowOffscreen are passed on as raw text without validation.
			b.putString(key, value);

			// allow offscreen
			key = MraidController.resizeKeyName(ResizeKey.allowOffscreen);
			value = getJsonString(props, key);
			b.putString(key, value);

		}
		return b;
	}

	/**
	 * Returns the string for the key, or an empty string if it is missing.
	 * 
	 * @param jsonObject
	 * @param key
	 * @return
	 */
	static String getJsonString(JSONObject jsonObject, String key) {
		// A missing key yields "" instead of an exception, so the parse steps that follow see an
		// empty string.
		String result = "";
		try {
			// Non-string values come back as their text, for example the number 50 as "50".
			result = jsonObject.getString(key);
		} catch (JSONException e) {
		}
		return result;
	}

	// 分享
	@android.webkit.JavascriptInterface
	public void share(String rs) {
		Logger.debug("share");
		Logger.debug("share json=" + rs);
		try {
			// URL decoding turns %XX escapes and '+' into characters. For example,
			// %7B%22a%22%3A1%7D becomes {"a":1}. A malformed escape throws, which is caught below,
			// and the listener is then not called.
			String s = URLDecoder.decode(rs, "UTF-8");
			// The content is saved before the listener check, so it is stored even when no
			// listener is set.
			ShareHelper.saveShareContent(s);
			if (listener != null) {
				listener.onShare(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 分享
	@android.webkit.JavascriptInterface
	public void setShareContent(String rs) {
		try {
			// Follows the same path as share but notifies onShareContent.
			String s = URLDecoder.decode(rs, "UTF-8");
			Logger.debug("setShareContent  == " + s);
			ShareHelper.saveShareContent(s);
			if (listener != null) {
				listener.onShareContent(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 系统浏览器打开
	@android.webkit.JavascriptInterface
	public void openBySystem(String rs) {
		Logger.debug("openbysystem rs=" + rs);
		try {
			// Decode-and-forward bridge methods such as this one only print failures; they never
			// send a 1010 message to the handler.
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.onOpenBySystem(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加到日历
	@android.webkit.JavascriptInterface
	public void addCalendar(String rs) {
		Logger.debug("addcalendar rs=" + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");

			if (listener != null) {
				listener.onAddCalendar(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存图片
	@android.webkit.JavascriptInterface
	public void addPicture(String rs) {
		Logger.debug("addpicture rs=" + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.onAddPicture(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加到书签
	@android.webkit.JavascriptInterface
	public void addBookmark(String rs) {
		Logger.debug("addbookmark rs=" + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.onAddBookmark(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取sdk信息
	@android.webkit.JavascriptInterface
	public void loadSdkInfo(String rs) {
		Logger.debug("loadsdkinfo rs=" + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.onLoadSdkInfo(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置是否震动
	@android.webkit.JavascriptInterface
	public void vibrate(String rs) {
		Logger.debug("vibrate rs=  " + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.onVibrate(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Stores the orientation properties and sends them to the handler.
	@android.webkit.JavascriptInterface
	public void setOrientationProperties(String encodedProperties) {
		Logger.debug("setOrientationProperties = " + encodedProperties);
		synchronized (orientationLock) {
			try {
				// The string is stored before parsing, so invalid JSON still replaces the previous
				// value; expand later skips orientation data it cannot parse.
				this.orientationProperties = encodedProperties;

				// On success, code 1011 carries allowOrientationChange and forceOrientation.
				Message msg = mHandler.obtainMessage(1011);
				msg.setData(this.orientationBundle(orientationProperties));
				mHandler.sendMessage(msg);

			} catch (Exception e) {
				final String message = "Exception creating setOrientationProperties event javascript: "
						+ e.getMessage();
				Message msg = mHandler.obtainMessage(1010);
				Bundle b = new Bundle();
				b.putString("error.Message", message);
				b.putString("error.Action", "setOrientationProperties");
				msg.setData(b);
				mHandler.sendMessage(msg);

				Logger.warn("setOrientationProperties error " + message);
			}
		}
	}

	/**
	 * Save expand properties
	 * 
	 * @param props
	 */
	@android.webkit.JavascriptInterface
	public void setExpandProperties(String props) {
		Logger.debug("setExpandProperties = " + props);
		synchronized (expandLock) {
			// Only stores the string; validation waits until expand or getExpandBundle parses it.
			this.expandProperties = props;
		}
	}

	/**
	 * The argument is a JSON object whose "url" value is URL-encoded, not a bare URL. While
	 * expandLock is held, the method also takes orientationLock. No other method takes both, so
	 * the lock order stays consistent. Sends code 1004 on success, or 1010 if parsing fails.
	 */
	@android.webkit.JavascriptInterface
	public void expand(String url) {

		synchronized (expandLock) {
			try {
				JSONObject jsonObject = new JSONObject(url);
				url = URLDecoder.decode(getJsonString(jsonObject, "url"),
						"utf-8");
				Message msg = mHandler.obtainMessage(1004);
				// Throws when the properties are unset or their width or height is not an integer,
				// so no 1004 message is sent and the catch reports the error.
				Bundle b = expandBundle(this.expandProperties);

				synchronized (orientationLock) {
					try {
						// Orientation keys are added only when properties were set; a parse
						// failure there is swallowed, so expand still proceeds without them.
						if (orientationProperties != null) {
							JSONObject props = new JSONObject(
									orientationProperties);

							if (jsonObject != null) {
								// 画面の向き
								String key = MraidController
										.orientationKeyName(OrientationKey.allowOrientationChange);
								String value = getJsonString(props, key);
								b.putString(key, value);

								// 強制向き
								key = MraidController
										.orientationKeyName(OrientationKey.forceOrientation);
								value = getJsonString(props, key);
								b.putString(key, value);

							}
						}
					} catch (Exception e) {

					}
				}

				// open url if there is url
				if (url != null && url.length() > 0) {
					// When "url" is missing, its value is "", so the bundle gets no "expand.Url"
					// key at all.
					b.putString("expand.Url", url);
				}
				msg.setData(b);

				mHandler.sendMessage(msg);

			} catch (Exception ex) {
				final String message = "Exception creating resize event javascript: "
						+ ex.getMessage();
				Message msg = mHandler.obtainMessage(1010);
				Bundle b = new Bundle();
				b.putString("error.Message", message);
				b.putString("error.Action", "expand");
				msg.setData(b);
				mHandler.sendMessage(msg);
				Logger.warn("expand error " + message);
			}

		}

	}

	/**
	 * Save resize properties
	 * 
	 * @param properties
	 */
	@android.webkit.JavascriptInterface
	public void setResizeProperties(String properties) {

		Logger.debug("setResizeProperties encodedProperties =" + properties);
		synchronized (resizeLock) {
			// Only stores the string; resize parses it when called.
			this.resizeProperties = properties;
		}
	}

	/**
	 * The argument is parsed as JSON directly, without URL decoding, unlike addCalendar. Code 1008
	 * carries the five calendar fields, and missing ones are "". The error message includes the
	 * raw input.
	 */
	@android.webkit.JavascriptInterface
	public void createCalendarEvent(String eventJSON) {
		synchronized (this) {
			try {
				JSONObject eventObject = new JSONObject(eventJSON);

				Bundle b = calendarBundle(eventObject);

				Message msg = mHandler.obtainMessage(1008);

				msg.setData(b);
				mHandler.sendMessage(msg);

				return;
			} catch (Exception ex) {
				final String message = "Exception creating calendar event javascript: " + ex.getMessage() + " using: "
						+ eventJSON;

				Message msg = mHandler.obtainMessage(1010);
				Bundle b = new Bundle();
				b.putString("error.Message", message);
				b.putString("error.Action", "createCalendarEvent");
				msg.setData(b);
				mHandler.sendMessage(msg);

				Logger.warn("createCalendarEvent error " + message);
			}
		}

	}

	/**
	 * Reads and decodes the "url" value and sends it as "playback.Url" with code 1007; a missing
	 * key sends "". Failures send 1010 without logging.
	 */
	@android.webkit.JavascriptInterface
	public void playVideo(String url) {
		synchronized (this) {
			try {

				JSONObject jsonObject = new JSONObject(url);
				url = URLDecoder.decode(getJsonString(jsonObject, "url"), "utf-8");
				Message msg = mHandler.obtainMessage(1007);

				Bundle b = new Bundle();
				b.putString("playback.Url", url);
				msg.setData(b);

				// 查看视频
				mHandler.sendMessage(msg);

			} catch (Exception ex) {
				final String message = "Exception playVideo event javascript: " + ex.getMessage();
				Message msg = mHandler.obtainMessage(1010);
				Bundle b = new Bundle();
				b.putString("error.Message", message);
				b.putString("error.Action", "playVideo");
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}

	}

	@android.webkit.JavascriptInterface
	public void adClick(String rs) {
		// The argument is forwarded raw, without URL decoding.
		Logger.debug("js adclick");
		if (listener != null) {
			listener.onAdClick(rs);
		}
	}

	@android.webkit.JavascriptInterface
	public void openSensor(String rs) {
		Logger.debug("js opensensor");
		if (listener != null) {
			// The argument is ignored, as it is for closeSensor, supports, startBlow and endBlow.
			listener.onSensorOpen();
		}
	}

	@android.webkit.JavascriptInterface
	public void closeSensor(String rs) {
		Logger.debug("js closesensor");
		if (listener != null) {
			listener.onSensorClose();
		}
	}

	/**
	 * mraid expand properties
	 * 
	 * @return
	 */
	@android.webkit.JavascriptInterface
	public String getExpandProperties() {
		// Returns the stored string as it was set, or null before setExpandProperties.
		return expandProperties;
	}

	@android.webkit.JavascriptInterface
	public void supports(String rs) {
		Logger.debug("js supports");
		if (listener != null) {
			listener.onSupports();
		}
	}

	@android.webkit.JavascriptInterface
	public void startBlow(String rs) {
		Logger.debug("js startblow");
		// onStartBlow fires only when RECORD_AUDIO is granted to the caller or this app; otherwise
		// the call is dropped silently.
		boolean b = (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
		if (listener != null && b) {
			listener.onStartBlow();
		}
	}

	@android.webkit.JavascriptInterface
	public void endBlow(String rs) {
		Logger.debug("js endblow");
		if (listener != null) {
			// There is no permission check here, so onEndBlow can fire without a matching
			// onStartBlow.
			listener.onEndBlow();
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns the callbacks off.
	 */
	public void setListener(AdBridgeListener listener) {
		this.listener = listener;
	}

	/**
	 * Attempts to invoke the resize feature.
	 * 
	 */
	@android.webkit.JavascriptInterface
	public void resize() {
		Logger.debug("resize");
		synchronized (resizeLock) {
			// A null or empty string is reported as code 1010 with the fixed message "Resize
			// parameters not set", and nothing is parsed.
			if (resizeProperties == null || resizeProperties.length() == 0) {
				Message msg = mHandler.obtainMessage(1010);
				Bundle b = new Bundle();
				b.putString("error.Message", "Resize parameters not set");
				b.putString("error.Action", "resize");
				msg.setData(b);
				mHandler.sendMessage(msg);
			} else {
				try {
					Message msg = mHandler.obtainMessage(1000);
					// Code 1000 carries the six resize values; parse failures fall to the catch
					// below.
					msg.setData(this.resizeBundle(resizeProperties));
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					final String message = "Exception creating resize event javascript: "
							+ e.getMessage();
					Message msg = mHandler.obtainMessage(1010);
					Bundle b = new Bundle();
					b.putString("error.Message", message);
					b.putString("error.Action", "resize");
					msg.setData(b);
					mHandler.sendMessage(msg);
					Logger.warn("resize error " + message);
				}
			}
		}

	}

	/**
	 * Obtain the current expand properties
	 * 
	 * @return
	 */
	public Bundle getExpandBundle() {
		// Not exposed to JavaScript. It returns null after sending a 1010 message with action
		// "itst" when the properties are unset or invalid, so callers must handle null.
		Bundle b = null;
		try {

			b = this.expandBundle(this.expandProperties);

		} catch (Exception e) {
			final String message = "Exception getItst event javascript: " + e.getMessage();
			Message msg = mHandler.obtainMessage(1010);
			Bundle bb = new Bundle();
			bb.putString("error.Message", message);
			bb.putString("error.Action", "itst");
			msg.setData(bb);
			mHandler.sendMessage(msg);

			Logger.warn("itst error " + message);
		}
		return b;

	}

	@android.webkit.JavascriptInterface
	public void close() {
		synchronized (this) {
			// Sends code 1001 with no data.
			mHandler.sendEmptyMessage(1001);
		}
	}

	@android.webkit.JavascriptInterface
	public boolean storePicture(String url) {
		synchronized (this) {
			// Each call starts a new background thread and returns true at once, whatever the
			// store's outcome.
			Thread t = new StorePictureThread(this, url);
			t.setName("[JavascriptInterface] storePicture");
			t.start();
			return true;
		}
	}

	// 打开APP 或者URL
	@android.webkit.JavascriptInterface
	public void open(String url) {

		Logger.debug("open url = " + url);
		synchronized (this) {
			// A null argument is ignored without any message.
			if (url != null) {

				try {
					JSONObject jsonObject = new JSONObject(url);

					url = URLDecoder
							.decode(getJsonString(jsonObject, "url"), "utf-8");
					// "issystem" is passed as "open.Type" without checks; a missing key gives "".
					String type = getJsonString(jsonObject, "issystem");

					Message msg = mHandler.obtainMessage(1006);

					Bundle b = new Bundle();

					// open url if there is url
					b.putString("open.Url", url);
					b.putString("open.Type", type);
					msg.setData(b);

					// 打开app 或者浏览器
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					// Failures are only logged; unlike expand, no 1010 message reaches the
					// handler.
					Logger.warn("open arg url is not json or has no url key");
				}

			}

		}

	}

	@android.webkit.JavascriptInterface
	public void report(String rs) {
		Logger.debug("report rs=  " + rs);
		try {
			String s = URLDecoder.decode(rs, "UTF-8");
			if (listener != null) {
				listener.report(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@android.webkit.JavascriptInterface
	public void actEvent(String rs) {
		Logger.debug("js actevt");
		if (listener != null) {
			// The argument is forwarded raw, as for the video and web callbacks below.
			listener.onActEvent(rs);
		}
	}

	@android.webkit.JavascriptInterface
	public void openVideo(String rs) {
		Logger.debug("js openvideo");
		if (listener != null) {
			listener.onOpenVideo(rs);
		}
	}

	@android.webkit.JavascriptInterface
	public void openWeb(String rs) {
		Logger.debug("js openweb");
		if (listener != null) {
			listener.onOpenWeb(rs);
		}
	}

	@android.webkit.JavascriptInterface
	public void closeWeb(String rs) {
		Logger.debug("js closeweb");
		if (listener != null) {
			listener.onCloseWeb(rs);
		}
	}

}
