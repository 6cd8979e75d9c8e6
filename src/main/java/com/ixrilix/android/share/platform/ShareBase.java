package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ixrilix.android.share.ui.FriendsListener;
import com.ixrilix.android.share.util.ImageUtil;
import com.ixrilix.android.share.util.ShareLog;

import java.util.HashMap;

/**
 * One share target. snsInfoMap holds what to share ("type", "title", "text", "url", "thumbnail",
 * "clickurl", "btye", "AppKey"...). startShare() goes on to doShare(), then checkSavedToken() and
 * share(token) for the targets that sign in first; each target overrides the step it needs. Its
 * result goes to the result handler: what 1 for success, 2 for failure, with the message as obj.
 */
public class ShareBase {
	public Activity activity;
	public HashMap snsInfoMap;
	/** The same map, with the status text ("userextra") prepareShareContent() adds. */
	public HashMap contentMap;
	public Handler handler = new Handler(Looper.getMainLooper());
	public int platformId;
	public int shareType;
	public String cacheDir = Environment.getExternalStorageDirectory() + "/share_sina_cache/";
	public String localImageDir = cacheDir;
	public String localImageName = "sina_share_temp.jpg";
	public String authToken;
	public String uid;
	private Handler resultHandler;

	public ShareBase(Activity activity, HashMap snsInfoMap) {
		this.activity = activity;
		this.snsInfoMap = snsInfoMap;
		this.contentMap = snsInfoMap;
	}

	public void setResultHandler(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	public void startShare() {
		doShare();
	}

	public void doShare() {
		checkSavedToken();
	}

	public void checkSavedToken() {
		share(authToken);
	}

	public void share(String accessToken) {
	}

	protected void fetchFriends(FriendsListener callback) {
	}

	/** Empty text is shared as "", not "null". */
	protected void prepareShareData() {
		if (TextUtils.isEmpty((String) snsInfoMap.get("text"))) {
			snsInfoMap.put("text", "");
		}
	}

	/** The status text: title, text and link, unless the map brings its own. */
	protected void prepareShareContent() {
		prepareShareData();
		if (TextUtils.isEmpty((String) contentMap.get("userextra"))) {
			contentMap.put("userextra", contentMap.get("title") + " " + contentMap.get("text") + " " + contentMap.get("url"));
		}
	}

	/** The sign-in page starts without the cookies of an earlier account. */
	protected void prepareOAuth() {
		CookieManager.getInstance().removeAllCookie();
	}

	protected void saveTempBitmap(Bitmap bitmap, String name) {
		ImageUtil.saveBitmap(bitmap, cacheDir, name);
	}

	public void onShareResult(boolean success, String shareChannelId, String msg) {
		reportResult(success, shareChannelId, msg);
	}

	public void reportResult(boolean success, String shareChannelId, String msg) {
		ShareLog.log("share " + shareChannelId + " " + success + ": " + msg);
		if (resultHandler != null) {
			resultHandler.obtainMessage(success ? 1 : 2, msg).sendToTarget();
		}
	}

	public void reportAuthResult(boolean success, String accessToken, String uid, int expiresIn, String msg) {
		ShareLog.log("oauth " + success + " uid " + uid + ": " + msg);
	}

	public void reportAuthError(boolean success, String accessToken, String uid, int expiresIn, String shareChannelId,
			String msg) {
		reportAuthResult(success, accessToken, uid, expiresIn, msg);
		reportResult(false, shareChannelId, msg);
	}
}
