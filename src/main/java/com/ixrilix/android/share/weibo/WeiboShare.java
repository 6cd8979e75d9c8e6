/*
 * Posts text, links and local images to the Weibo HTTP API, getting a token either from storage or
 * through an in-app OAuth login. checkSavedToken reports a usable stored token and hands it to
 * OAuthFinishRunnable; otherwise it posts startOAuth, which opens a WebView dialog whose redirect
 * is caught by OAuthWebViewClient and exchanged in fetchAccessToken on AccessTokenThread. share
 * picks one of the helper threads, which run shareText, shareLink or shareImage off the caller's
 * thread. An auth error from any share request clears the stored token and re-enters
 * checkSavedToken. Token state is shared through ImageUtil's static fields and a SharedPreferences
 * file.
 */
package com.ixrilix.android.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrilix.android.share.http.HttpPostHelper;
import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.model.ShareResponse;
import com.ixrilix.android.share.ui.FriendsListener;
import com.ixrilix.android.share.ui.ShareCallback;
import com.ixrilix.android.share.util.ImageUtil;
import com.ixrilix.android.share.util.ShareLog;
import com.ixrilix.android.share.util.ShareUploader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboShare extends ShareBase {

	private String clientId;
	private String clientSecret;
	/**
	 * Its two %s slots are filled by startOAuth with clientId and then redirectUri, in that order.
	 */
	private String authorizeUrlFormat = "https://open.weibo.cn/oauth2/authorize?client_id=%s&redirect_uri=%s&response_type=code&display=mobile";
	private String accessTokenUrl = "https://api.weibo.com/oauth2/access_token";
	private String shareTextUrl = "https://api.weibo.com/2/statuses/update.json";
	private String uploadImageUrl = "https://upload.api.weibo.com/2/statuses/upload.json";
	private String shareLinkTextUrl = "https://api.weibo.com/2/statuses/upload_url_text.json";
	/**
	 * Token lifetime as last loaded; -1 until getAccessToken or loadSavedToken sets it, and passed
	 * on by checkSavedToken to reportAuthResult.
	 */
	private int expiresIn = -1;
	
	/**
	 * Package-private so OAuthWebViewClient can switch it to loading; null until startOAuth builds
	 * it.
	 */
	ShareCallback shareDialog;
	WebView webView;
	/**
	 * Created with the instance, so each WebView that startOAuth builds gets the same
	 * redirect-catching client.
	 */
	private WebViewClient pageClient=new OAuthWebViewClient(this);
	/**
	 * Set by startOAuth from CallBackUri; the same value drives the redirect check in
	 * OAuthWebViewClient and the redirect_uri field in buildTokenParams.
	 */
	String redirectUri; 

	/**
	 * Reads contentMap, not snsInfoMap; contentMap must hold a type, or equals is called on null
	 * and throws.
	 */
	private boolean isNotImageType() {
		return !contentMap.get("type").equals("img");
	}

	/**
	 * AuthLevel must be a numeric string; a missing or non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	private boolean isAuthLevelZero() {
		return Integer.parseInt((String) contentMap.get("AuthLevel")) == 0;
	}
	public WeiboShare(Activity activity, HashMap map) {
		super(activity, map);
	}
	/**
	 * Uploads localImageDir + localImageName as the multipart field "pic", with access_token and
	 * status from buildShareParams. It returns the response body, or null when the file is missing
	 * or the upload throws IOException. The path is plain concatenation, so localImageDir needs a
	 * trailing separator.
	 */
	private String uploadLocalImage() {
		File f = new File(this.localImageDir + this.localImageName);
		String json = null;
		if (f.exists()) {
			Map tempMap = new HashMap();
			tempMap.put("pic", f);
			try {
				json = ShareUploader.upload(this.uploadImageUrl,
						buildShareParams(), tempMap);
				Log.i("LocalImageNText", json);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return json;

	}
	/**
	 * prepareShareContent runs first so that contentMap holds the status text before "userextra"
	 * is read.
	 */
	private String getUserExtra() {
		prepareShareContent();
		return (String) contentMap.get("userextra");
	}

	/**
	 * Gives the same result as getUserExtra; on this path prepareShareContent runs twice.
	 */
	private String getUserExtraText() {
		prepareShareContent();
		return getUserExtra();

	}

	/**
	 * Exchanges an authorization code for a token on AccessTokenThread, since HttpPostHelper.post
	 * blocks. Each failing step is reported through reportAuthError and ends the flow; on success
	 * the token is saved and reported, and OAuthFinishRunnable is posted to the handler thread.
	 */
	final void fetchAccessToken(String code) {
		String errorMsg = "No Error Msg";
		HttpPostHelper helper = new HttpPostHelper();
		String json = helper.post(this.accessTokenUrl, buildTokenParams(code));
		if (TextUtils.isEmpty(json)) {
			errorMsg = "AccessToken json is null";
			reportAuthError(false, "", "", -1, "6", errorMsg);
			return;
		}
		ShareResponse sp = null;
		// A body that carries request, error_code and error is the API's error form, and its
		// fields are copied into the message.
		if ((sp = parseShareResponse(json)) != null) {
			errorMsg = (new StringBuilder("Err Request:")).append(sp.getRequest())
					.append(",Error_code\uff1a").append(sp.getErrorCode())
					.append(",err\uff1a").append(sp.getError()).toString();
			reportAuthError(false, "", "", -1, "6", errorMsg);
			return;
		}
		String accessToken = null;
		int expires = 0;
		// All three keys are required, and any missing one throws into the JSON-error report; uid
		// is written to the instance as soon as it is read.
		try {
			JSONObject jsonObj = new JSONObject(json);
			accessToken = jsonObj.getString("access_token");
			uid = jsonObj.getString("uid");
			expires = jsonObj.getInt("expires_in");
		} catch (Exception e) {
			errorMsg = (new StringBuilder("AccessToken json err\uff1a")).append(
					e).toString();
			reportAuthError(false, "", "", -1, "6", errorMsg);
			return;
		}
		if (TextUtils.isEmpty(accessToken)) {
			reportAuthError(false, "", "", -1, "6", "AccessToken is null");
		} else {
			ImageUtil.saveToken(activity, accessToken, expires, uid);
			reportAuthResult(true, accessToken, uid, expires, "oAuthFinish");
			handler.post(new OAuthFinishRunnable(this,accessToken,uid));
		
		}
	}
	
	/**
	 * Posts the getUserExtra text as the status. An empty body fails. An error body with an auth
	 * error clears the token and calls checkSavedToken without reporting a result, and any other
	 * error body fails with its fields. A body that is not an error fails if it contains "error"
	 * and succeeds otherwise.
	 */
	final void shareText(String accessToken) {
		String errorMsg = "No Error Msg";
		String userExtra = getUserExtra();
		HttpPostHelper helper = new HttpPostHelper();
		String json = helper.post(this.shareTextUrl, buildStatusParams(
				userExtra, accessToken));
		if (TextUtils.isEmpty(json)) {
			errorMsg = "shareText json is null";
			reportResult(false, "6", errorMsg);
			return;
		}
		ShareResponse sp = null;
		if ((sp = parseShareResponse(json)) != null) {
			// checkSavedToken then either reuses a token it still finds or posts
			// OAuthStartRunnable to log in again.
			if (isAuthError(sp)) {
				clearStoredToken();
				checkSavedToken();
			} else {
				errorMsg = (new StringBuilder("Err Request:"))
						.append(sp.getRequest()).append(",Error_code\uff1a")
						.append(sp.getErrorCode()).append(",err\uff1a")
						.append(sp.getError()).toString();
				reportResult(false, "6", errorMsg);
			}
			return;
		} else {
			// Plain substring test on the raw body, applied to anything parseShareResponse did not
			// accept, non-JSON text included.
			if (json.contains("error")) {
				reportResult(false, "6", "no json but error");
				return;
			}
			reportResult(true, "6", "share finish");
			return;
		}

	}
	// Returns null when the JSON is not an error response.
	private ShareResponse parseShareResponse(String json) {
		// getString turns numbers into text, so a numeric error_code of 21325 reads as "21325"; a
		// missing key or a non-JSON body yields null.
		ShareResponse sp = null;
		try {
			sp = new ShareResponse();
			JSONObject jsonObj = new JSONObject(json);
			sp.setRequest(jsonObj.getString("request"));
			sp.setErrorCode(jsonObj.getString("error_code"));
			sp.setError(jsonObj.getString("error"));
		} catch (Exception e) {
			sp = null;
		}
		return sp;
	}
	/**
	 * Form fields for the authorization_code grant; redirect_uri has to equal the one in the
	 * authorize URL, so startOAuth must have set redirectUri and the client fields first.
	 */
	private ArrayList buildTokenParams(String code) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("client_id", clientId));
		params.add(new BasicNameValuePair("client_secret", clientSecret));
		params.add(new BasicNameValuePair("grant_type", "authorization_code"));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("redirect_uri", redirectUri));
		return params;
	}

	private ArrayList buildStatusParams(String status, String accessToken) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return params;
	}

	/**
	 * Same fields as buildStatusParams plus url, for the link endpoint.
	 */
	private ArrayList buildStatusUrlParams(String status, String url,
			String accessToken) {
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("url", url));
		params.add(new BasicNameValuePair("access_token", accessToken));
		return params;
	}

	// Expired or invalid token errors, after which the stored token is discarded.
	private boolean isAuthError(ShareResponse sp) {
		// error is compared before error_code is parsed, so a non-numeric error_code throws
		// NumberFormatException unless error is invalid_grant.
		return sp.getError().equals("invalid_grant")
				|| Integer.parseInt(sp.getErrorCode()) == 21325
				|| sp.getError().equals("expired_token")
				|| Integer.parseInt(sp.getErrorCode()) == 21327;
	}

	/**
	 * Builds views, so checkSavedToken posts it to the handler rather than calling it directly.
	 * AppKey, CallBackUri and AppSecret must all be non-empty, or the share is reported failed and
	 * no dialog opens.
	 */
	final void startOAuth() {
		clientId = (String) snsInfoMap.get("AppKey");
		redirectUri = (String) snsInfoMap.get("CallBackUri");
		clientSecret = (String) snsInfoMap.get("AppSecret");
		if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUri)
				|| TextUtils.isEmpty(clientSecret)) {
			reportResult(false, "6", "no Oauth key");
			return;
		}
		prepareOAuth();
		String url = String
				.format(this.authorizeUrlFormat, clientId, redirectUri);
		webView = new WebView(activity);
		webView.getSettings().setSavePassword(false);
		// The client is set before loadUrl so that the redirect is caught even if it happens on
		// the first load.
		webView.setWebViewClient(pageClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadUrl(url);
		shareDialog = new ShareCallback(activity);
		// Closing the dialog reaches OAuthCancelListener, which reports the login as failed.
		shareDialog.setOAuthListener(new OAuthCancelListener(this));
		shareDialog.setContentView(webView);
		shareDialog.show();
	}
	private void clearStoredToken() {
		ImageUtil.clearToken(activity);
	}
	/**
	 * Handles outcomes like shareText, but posts the status, contentMap's url and the token to the
	 * link endpoint.
	 */
	final void shareLink(String accessToken) {
		String errorMsg = "No Error Msg";
		String url = (String) contentMap.get("url");
		String userExtra = getUserExtraText();
		HttpPostHelper helper = new HttpPostHelper();
		String json = helper.post(this.shareLinkTextUrl, buildStatusUrlParams(
				userExtra, url, accessToken));
		if (TextUtils.isEmpty(json)) {
			errorMsg = "shareText json is null";
			reportResult(false, "6", errorMsg);
			return;
		}

		ShareResponse sp = null;

		if ((sp = parseShareResponse(json)) != null) {
			if (isAuthError(sp)) {
				clearStoredToken();
				checkSavedToken();
			} else {
				errorMsg = (new StringBuilder("Err Request:"))
						.append(sp.getRequest()).append(",Error_code\uff1a")
						.append(sp.getErrorCode()).append(",err\uff1a")
						.append(sp.getError()).toString();
				reportResult(false, "6", errorMsg);
			}
			return;
		} else {
			if (json.contains("error")) {
				reportResult(false, "6", "no json but error");
				return;
			}
			reportResult(true, "6", "share finish");
		}

	}
	/**
	 * The token sent is the one buildShareParams gets from getAccessToken, not the argument.
	 * Outcomes are handled like shareText, and a missing file or a failed upload counts as an
	 * empty body.
	 */
	final void shareImage(String accessToken) {
		String json = uploadLocalImage();
		String errorMsg = "No Error Msg";
		if (TextUtils.isEmpty(json)) {
			errorMsg = "shareText json is null";
			reportResult(false, "6", errorMsg);
			return;
		}
		ShareResponse sp = null;

		if ((sp = parseShareResponse(json)) != null) {
			if (isAuthError(sp)) {
				clearStoredToken();
				checkSavedToken();
			} else {
				errorMsg = (new StringBuilder("Err Request:"))
						.append(sp.getRequest()).append(",Error_code\uff1a")
						.append(sp.getErrorCode()).append(",err\uff1a")
						.append(sp.getError()).toString();
				reportResult(false, "6", errorMsg);
			}
			return;
		} else {
			if (json.contains("error")) {
				reportResult(false, "6", "no json but error");
				return;
			}
			reportResult(true, "6", "share finish");
			return;
		}

	}
	/**
	 * Returns the body only for HTTP 200, and null for any other status or any exception. The
	 * connection manager is shut down in finally, so each call uses a fresh client.
	 */
	public static String httpGet(String url, String queryString) {
		String ret = null;
		// queryString is appended as given, so callers must encode its values.
		url += "?" + queryString;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				ret = EntityUtils.toString(response.getEntity());
			} else {
				ShareLog.error((new StringBuilder("ShareAPIEditDialog:"))
						.append(response.getStatusLine().getStatusCode())
						.toString());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * Returns null for an empty body; otherwise it returns the non-empty screen_name values of the
	 * users array, in array order.
	 */
	private List parseFriendNames(String json) {
		List list = null;
		if (!TextUtils.isEmpty(json)) {
			list = new ArrayList();
			try {
				JSONObject jsonObj = new JSONObject(json);
				JSONArray array = jsonObj.getJSONArray("users");
				int len = array.length();
				for (int j = 0; j < len; j++) {
					try {
						JSONObject obj = array.getJSONObject(j);
						String name = obj.getString("screen_name");
						if (!TextUtils.isEmpty(name))
							list.add(name);
					} catch (Exception e) {
						// entries that cannot be read are skipped
					}
				}

			} catch (Exception e) {
				// an unreadable response yields an empty list
			}
		}
		return list;
	}

	/**
	 * Uses the in-memory token in ImageUtil when it and the uid are both non-empty, copying the
	 * expiry and uid onto this instance; otherwise it falls back to loadSavedToken, which checks
	 * the expiry.
	 */
	private String getAccessToken() {

		String accessToken = null;
		if (ImageUtil.accessToken != null && !ImageUtil.accessToken.equals("")
				&& ImageUtil.uid != null && !ImageUtil.uid.equals("")) {
			// ImageUtil.expiresIn is a long, and intValue keeps only its low 32 bits, so values
			// above Integer.MAX_VALUE wrap.
			expiresIn = Long.valueOf(ImageUtil.expiresIn).intValue();
			uid = ImageUtil.uid;
			accessToken = ImageUtil.accessToken;
		} else {
			accessToken = loadSavedToken(activity);
		}
		return accessToken;
	}

	/**
	 * Fields for the multipart upload; the status text comes from getUserExtraText.
	 */
	private Map buildShareParams() {
		Map params = new HashMap();
		String accessToken = getAccessToken();
		String userExtra = getUserExtraText();
		params.put("access_token", accessToken);
		params.put("status", userExtra);
		return params;
	}

	// Picks the share request from the content type, the thumbnail and the auth level.
	@Override
	public void share(String accessToken) {
		// Trace: with snsInfoMap type "text" and thumbnail "", the first branch runs, and then
		// contentMap type "img" with AuthLevel "0" starts ShareLinkTextThread, which calls
		// shareLink. With snsInfoMap type "img" and an empty thumbnail, the second branch runs.
		// Any other non-empty thumbnail reaches the last two lines. The outer tests read
		// snsInfoMap, but isNotImageType reads contentMap.
		if (!snsInfoMap.get("type").equals("img")
				&& (TextUtils.isEmpty((String) snsInfoMap.get("thumbnail")) || snsInfoMap.get(
						"thumbnail").equals(
						"http://static.creative-cdn.example/creative/MobileDefaultCreative/icon-80_80.png"))) {
			if (isNotImageType())
				(new ShareTextThread(this, accessToken)).start();
			else if (isAuthLevelZero())
				(new ShareLinkTextThread(this, accessToken)).start();
			else
				(new ShareImageTextThread(this, accessToken)).start();
		} else if (TextUtils.isEmpty((String) snsInfoMap.get("thumbnail"))) {
			if (isNotImageType())
				(new ShareTextImageThread(this, accessToken)).start();
			else if (isAuthLevelZero())
				(new ShareLinkImageThread(this, accessToken)).start();
			else
				(new ShareImageOnlyThread(this, accessToken)).start();
		} else if (isAuthLevelZero())
			(new ShareLinkThread(this, accessToken)).start();
		else
			(new ShareImageThread(this, accessToken)).start();
	}
	/**
	 * Reads the token, uid, expiry and save time from the spnameaccesstoken preferences. The uid
	 * and expiry are copied into ImageUtil either way. When token and uid are both set, the token
	 * is kept only if the time since saving is below the stored expiry, taken as milliseconds. For
	 * example, saved at T with expiry 7200000 and checked at T+3600000, it is kept and copied to
	 * ImageUtil; once expired, "" is returned. If either is empty, the token read is returned
	 * unchecked.
	 */
	public String loadSavedToken(Activity act) {
		SharedPreferences sp = act.getSharedPreferences("spnameaccesstoken", Context.MODE_PRIVATE);
		String accessToken = sp.getString("spnameaccesstoken", "");
		uid = sp.getString("spnameaccessuid", "");
		long expiresIn = sp.getLong("spnameaccesstime", 0L);
		ImageUtil.expiresIn = expiresIn;
		ImageUtil.uid=uid;
		if (!accessToken.equals("") && !uid.equals("")) {
			long cutrrentTime = sp.getLong("spnameaccesscurrenttime", 0L);
			long times = System.currentTimeMillis() - cutrrentTime;
			if (times < expiresIn) {
				this.expiresIn = Long.valueOf(expiresIn).intValue();
				ImageUtil.accessToken=accessToken;
			} else
				accessToken = "";
		}
		return accessToken;

	}
	/**
	 * Makes a blocking GET for the friend list with authToken, as set by checkSavedToken, and uid.
	 * Names reach the callback through the handler only when the list has entries and a handler
	 * exists. A failed request comes back as a null body, so no callback follows.
	 */
	@Override
	protected void fetchFriends(FriendsListener callback) {
		String queryString = (new StringBuilder(
				"access_token=")).append(authToken).append("&uid=").append(uid)
				.toString();
		List friends = null;
		try {
			String jsonStr = httpGet(
					"https://api.weibo.com/2/friendships/friends.json",
					queryString);
			friends = parseFriendNames(jsonStr);
			if (callback != null && friends != null && friends.size() > 0
					&& handler != null) {
				FriendsCallbackRunnable r = new FriendsCallbackRunnable(this,
						friends, callback);
				handler.post(r);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When getAccessToken gives a non-empty token, it is stored as authToken, reported as
	 * authorized and handed to OAuthFinishRunnable. An empty one posts OAuthStartRunnable to start
	 * the WebView login. The share methods call this again after clearing the token on an auth
	 * error.
	 */
	@Override
	public void checkSavedToken() {
		if (snsInfoMap == null) {
			reportResult(false, "6", "snsInfoMap is null");
			return;
		}
		String accessToken = getAccessToken();
		if (!accessToken.equals("")) {
			authToken = accessToken;
			reportAuthResult(true, authToken, uid,expiresIn, "load saved act");
			handler.post(new OAuthFinishRunnable(this,accessToken,uid));
		} else
			handler.post(new OAuthStartRunnable(this));
	}
	/**
	 * Only delegates to ShareBase.reportResult.
	 */
	@Override
	public void reportResult(boolean success, String shareChannelId,
			String msg) {
		super.reportResult(success, shareChannelId, msg);
	}
}
