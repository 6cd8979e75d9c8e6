/*
 * Builds each share target from a video map, starts it with a result handler on the main looper,
 * and checks what comes out. Depending on the target, that is the intent it starts, the request
 * recorded by the SDK classes, or the message it sends back. WXAPIFactory.requests and
 * Tencent.requests are static lists shared by every test, so setUp empties them first. Targets
 * that finish on other threads are waited for with await, which idles the main looper until a list
 * fills.
 */
package com.ixrilix.android.share.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixrilix.android.share.ui.ShareCallback;
import com.ixrilix.android.share.weibo.WeiboShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Each share target builds its request from the video's snsInfoMap and reports its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTargetsTest {
	/**
	 * Link placed under the url key; the composed bodies are expected to end with it.
	 */
	private static final String LINK = "http://www.video-share.example/video/42";

	/** Keeps the results a target sends (what 1 success, 2 failure). */
	static class Results implements Handler.Callback {
		final List<Message> messages = new ArrayList<Message>();

		public boolean handleMessage(Message msg) {
			// Message.obtain copies the message, because the looper recycles the original after
			// handleMessage returns and would clear its fields.
			messages.add(Message.obtain(msg));
			return true;
		}
	}

	private Activity activity;
	private final Results results = new Results();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		WXAPIFactory.requests.clear();
		Tencent.requests.clear();
	}

	/**
	 * type selects the kind of share, such as html, text or img. The other keys give the title,
	 * text, link and app key that each target builds its request from.
	 */
	private HashMap video(String type) {
		HashMap map = new HashMap();
		map.put("type", type);
		map.put("title", "西游记");
		map.put("text", "第1集");
		map.put("url", LINK);
		map.put("AppKey", "key");
		return map;
	}

	private ShareBase start(ShareBase share) {
		// The handler must be set before startShare, because a result may be sent during it.
		// Idling afterwards delivers any result or started activity that was posted to the main
		// looper.
		share.setResultHandler(new Handler(Looper.getMainLooper(), results));
		share.startShare();
		shadowOf(Looper.getMainLooper()).idle();
		return share;
	}

	private static void await(List<?> list) throws InterruptedException {
		// Waits up to 100 rounds of 50 ms, about 5 seconds, then idles once more so results posted
		// after the list filled are also delivered. It never fails by itself; the caller's asserts
		// do.
		for (int i = 0; i < 100 && list.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsOpensTheComposerWithTheLink() {
		start(new SmsShare(activity, video("html")));
		Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body joins title, text and link with spaces.
		assertEquals("西游记 第1集 " + LINK, sms.getStringExtra("sms_body"));
	}

	@Test
	public void mailOpensAChooserOfMailAppsWithTheLink() {
		start(new MailShare(activity, video("html")));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("西游记", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The mail body joins the same parts with no separators at all.
		assertEquals("西游记第1集" + LINK, mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weChatTakesTheRequestAndReportsNotInstalled() throws Exception {
		start(new WeChatFriendShare(activity, video("text")));
		// Without the app's package installed, the target fails at once with what 2 and a toast.
		assertEquals(2, results.messages.get(0).what);
		assertEquals("未安装微信APP", ShadowToast.getTextOfLatestToast());
		await(WXAPIFactory.requests);
		// This await runs its full timeout, confirming that no request is sent later.
		assertTrue(WXAPIFactory.requests.isEmpty());
		// Installing a package under the app's package name in the shadow package manager is what
		// lets the next start go ahead.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		start(new WeChatFriendShare(activity, video("text")));
		await(WXAPIFactory.requests);
		SendMessageToWX.Req req = WXAPIFactory.requests.get(0);
		// A friend share uses the session scene, and its text joins title and text with a comma,
		// then a space and the link.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("西游记,第1集 " + LINK, ((WXTextObject) req.message.mediaObject).text);
		// a timeline picture given only by its thumbnail goes out with the thumbnail's address
		WXAPIFactory.requests.clear();
		HashMap picture = video("img");
		// url is emptied so the image object takes its address from the thumbnail key; a file URI
		// of a project resource is enough for the check.
		picture.put("url", "");
		String thumbnail = new File("src/main/res/drawable/back.png").toURI().toString();
		picture.put("thumbnail", thumbnail);
		start(new WeChatTimelineShare(activity, picture));
		await(WXAPIFactory.requests);
		assertEquals(thumbnail, ((WXImageObject) WXAPIFactory.requests.get(0).message.mediaObject).imageUrl);
	}

	@Test
	public void qqTakesTheNewsAndReportsTheUsersCancel() throws Exception {
		start(new QQFriendShare(activity, video("html")));
		// Both lists are awaited: first the recorded news request, then the result, which is a
		// failure carrying the user-cancel message.
		await(Tencent.requests);
		await(results.messages);
		Bundle news = Tencent.requests.get(0);
		assertEquals("西游记", news.getString("title"));
		assertEquals(LINK, news.getString("targetUrl"));
		assertEquals(2, results.messages.get(0).what);
		assertEquals("用户取消登录", results.messages.get(0).obj);
	}

	@Test
	public void weiboAsksToSignInAndReportsTheClosedSignIn() {
		HashMap map = video("html");
		// The extra keys are used for sign-in; the callback address reappears as redirect_uri in
		// the loaded URL.
		map.put("AppSecret", "secret");
		map.put("CallBackUri", "http://www.video-share.example/oauth");
		map.put("SNSID", "6");
		start(new WeiboShare(activity, map));
		ShareCallback signIn = (ShareCallback) ShadowDialog.getLatestDialog();
		assertTrue(signIn.isShowing());
		// The dialog's content frame holds the sign-in WebView as its first child, and its last
		// URL is the authorize page with client_id taken from AppKey.
		ViewGroup frame = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl()
				.startsWith("https://open.weibo.cn/oauth2/authorize?client_id=key&redirect_uri=http://www.video-share.example/oauth"));
		// Cancelling the dialog stands for the user closing sign-in; the target reports it as a
		// failure with the message oauth close.
		signIn.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, results.messages.get(0).what);
		assertEquals("oauth close", results.messages.get(0).obj);
	}
}
