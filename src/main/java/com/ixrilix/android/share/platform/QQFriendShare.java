/*
 * Shares to QQ friends through the Tencent SDK. The constructor sets platform id 3, shows a
 * waiting toast, copies title, text, urls, thumbnail and raw bytes from the info map into fields,
 * then creates the Tencent instance. startShare routes on the "type" entry to news, image, audio
 * or video paths. Each path starts a worker thread with a runnable that relies on the bundle
 * builders below. Worker-thread failures go through sendFailure, which messages a main-looper
 * handler that calls onShareResult.
 */
package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.ui.ShareToast;
import com.ixrilix.android.share.util.ShareLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QQFriendShare extends ShareBase {

	private static final int REQUEST_CODE_QQ = 101;
	private static final int REQUEST_CODE_QZONE = 201;
	/**
	 * Bundle key under which sendFailure stores the message for the handler to read back.
	 */
	private static final String FAIL_KEY = "fail";
	final String tempFileName = "qq_share_temp.jpg";
	String mText;
	String mTitle;
	String mUrl;
	String appKey;
	String thumbnailUrl;
	byte[] imageBytes;
	String clickUrl;
	IUiListener mListener;
	Tencent tencent;
	Bitmap mBitmap;
	Handler handler;

	public QQFriendShare(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		platformId = 3;
		ShareToast.show("请稍后···",
				activity, 1000, true);
		init();
	}

	private void init() {
		// Bound to the main looper, so onShareResult runs on the UI thread even when sendFailure
		// is called from a worker thread.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				onShareResult(false, platformId + "", msg.getData().getString(FAIL_KEY));
				return true;
			}
		});
		appKey = (String) snsInfoMap.get("AppKey");
		mTitle = (String) snsInfoMap.get("title");
		mText = (String) snsInfoMap.get("text");
		thumbnailUrl = (String) snsInfoMap.get("thumbnail");
		mUrl = (String) snsInfoMap.get("url");
		imageBytes = (byte[]) snsInfoMap.get("btye");
		clickUrl = (String) snsInfoMap.get("clickurl");
		mListener = new QQShareUiListener(this);
		// A failure to create the SDK instance is only printed, leaving tencent null; the debug
		// line records whether that happened.
		try {
			tencent = Tencent.createInstance(appKey, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ShareLog.debug((tencent == null) + "mQQShare");

	}

	/**
	 * Scans every installed package for the QQ package name, and returns false when none matches.
	 */
	protected boolean isQqInstalled() {
		List<PackageInfo> packages = activity.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			String packageName = packageInfo.applicationInfo.packageName;
			Log.i("QQFriend:", "app Installed" + packageName);
			if (packageName.equals("com.tencent.mobileqq")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			onShareResult(false, platformId + "", "snsInfoMap is null");
		}
		if (snsInfoMap.get("type").equals("html")) {
			shareNews();
		} else if (snsInfoMap.get("type").equals("img")) {
			// Raw image bytes need the installed QQ app. An image given by url falls back to a
			// news link share when QQ is missing.
			if (snsInfoMap.get("btye") != null) {// 二进制图片
				if (isQqInstalled()) {// 已安装QQ
					shareImage();
				} else {// 未安装QQ，不支持分享二进制图片
					onShareResult(false, platformId + "", "Qq未安装，不支持分享二进制图片");
				}

			} else {// 链接的图片
				if (isQqInstalled()) {// 已安装QQ
					shareImage();
				} else {
					shareNews();
				}

			}
		} else if (snsInfoMap.get("type").equals("audio")) {
			shareAudio();
		} else if (snsInfoMap.get("type").equals("video")) {
			shareVideo();
		} else {
			shareNews();
		}

	}

	/**
	 * Runs the link share on a new thread through QQShareLocalRunnable with the given thumbnail
	 * address.
	 */
	protected void shareWebLink(String thumbnailUrl) {
		new Thread(new QQShareLocalRunnable(this, thumbnailUrl)).start();
	}

	protected void shareVideoThread(String thumbnailUrl) {
		new Thread(new QQShareWebRunnable(this,  thumbnailUrl)).start();
	}

	/**
	 * Can be called from worker threads: the message is delivered on the main looper, where the
	 * handler reports a failed result with this text.
	 */
	protected void sendFailure(String message) {
		Message msg = handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString(FAIL_KEY, message);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	protected void shareNews() {
		shareWebLink(thumbnailUrl);

	}

	/**
	 * Bytes take priority. Otherwise the share url is preferred over the thumbnail address as the
	 * image to load. Both cases allow 7000 ms for the load.
	 */
	protected void shareImage() {

		if (imageBytes != null) {
			new Thread(new QQThumbLoadTask(this, null, imageBytes, 7000))
					.start();
		} else {
			String urlString;
			if (!TextUtils.isEmpty(mUrl)) {
				urlString = mUrl;
			} else {
				urlString = thumbnailUrl;
			}
			new Thread(new QQThumbLoadTask(this, urlString, null, 7000))
					.start();
		}

	}

	protected void shareAudio() {
		shareAudioThread();
	}

	protected void shareVideo() {
		shareVideoThread(thumbnailUrl);
	}

	protected void shareText() {
		new Thread(new QQShareMainRunnable(this)).start();
	}

	protected void shareAudioThread() {
		new Thread(new QQShareTextRunnable(this)).start();
	}

	/**
	 * Target and site are both the share url. The imageUrl key is first set to a one-item list and
	 * then replaced by a single string, or by null when the thumbnail is empty or the fixed
	 * default icon, so the list never reaches the SDK.
	 */
	protected Bundle buildNewsBundle(String thumbnailUrl) {
		ArrayList<String> imageList = new ArrayList<String>();
		imageList.add(thumbnailUrl);
		Bundle params = new Bundle();
		params.putString("title", mTitle);
		params.putString("summary", mText);
		// 这条分享消息被好友点击后的跳转URL
		params.putString("targetUrl", mUrl);
		params.putStringArrayList("imageUrl", imageList);
		params.putString("site", mUrl);

		// 默认图标不作为分享图片
		if (TextUtils.isEmpty(thumbnailUrl)
				|| thumbnailUrl
						.equals("http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
			ShareLog.debug("QQ好友 默认缩略图");
			params.putString("imageUrl", null);
		} else {
			params.putString("imageUrl", thumbnailUrl);
		}

		return params;
	}

	/**
	 * Like the news bundle, but the target falls back to the click url when the share url is
	 * empty.
	 */
	protected Bundle buildWebBundle(String thumbnailUrl) {
		Bundle params = new Bundle();
		params.putString("title", mTitle);
		params.putString("summary", mText);
		if (!TextUtils.isEmpty(mUrl)) {
			params.putString("targetUrl", mUrl);
		} else {
			params.putString("targetUrl", clickUrl);
		}
		// 默认图标不作为分享图片
		if (TextUtils.isEmpty(thumbnailUrl)
				|| thumbnailUrl
						.equals("http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
			ShareLog.debug("QQ好友 默认缩略图");
			params.putString("imageUrl", null);
		} else {
			params.putString("imageUrl", thumbnailUrl);
		}

		params.putString("site", mUrl);
		return params;
	}

	/**
	 * req_type 2 marks an audio share; the share url goes in as the audio address and the click
	 * url as the target.
	 */
	protected Bundle buildAudioBundle() {
		Bundle params = new Bundle();
		params.putInt("req_type", 2);
		params.putString("title", mTitle);
		params.putString("summary", mText);
		params.putString("targetUrl", clickUrl);
		params.putString("audio_url", mUrl);
		ShareLog.debug(thumbnailUrl);
		// 默认图标不作为分享图片
		if (TextUtils.isEmpty(thumbnailUrl)
				|| thumbnailUrl
						.equals("http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
			ShareLog.debug("QQ好友 默认缩略图");
			params.putString("imageUrl", null);
		} else {

			params.putString("imageUrl", thumbnailUrl);
		}
		return params;
	}

	/**
	 * Points the SDK at the temp jpg under cacheDir, with req_type 5, an empty app name and cflag
	 * 0.
	 */
	protected Bundle buildLocalImageBundle() {

		Bundle params = new Bundle();
		params.putString("imageLocalUrl", cacheDir + tempFileName);
		params.putString("appName", "");
		params.putInt("req_type", 5);
		params.putInt("cflag", 0);
		return params;
	}
}
