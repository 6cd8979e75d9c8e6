package com.torbevio.video.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.torbevio.video.R;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.main.VideoDetailUiTest;
import com.torbevio.video.util.AppVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import replacement.server.ReplacementServer;

/** The detail screen's share icon opens the dialog; each target gets the video's name and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	private VideoDetailUi detail;
	private String link;

	@Before
	public void openDetail() throws Exception {
		ReplacementServer.start();
		// Both lists are static and outlive a test, so they are emptied here to keep counts such
		// as size 1 exact.
		WXAPIFactory.requests.clear();
		Tencent.requests.clear();
		detail = VideoDetailUiTest.open("1002");
		link = "http://test.media.example:81/ruku/share/index.php?vid=1002&pid=100201&webType=1&version="
				+ AppVersion.getVersionInfo()[1];
	}

	private void share(int target) {
		detail.findViewById(R.id.right_icon_more_view).performClick();
		// The dialog the share icon just opened is the newest one.
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		assertEquals("海边的夏天", ((TextView) dialog.findViewById(R.id.share_video_name)).getText().toString());
		dialog.findViewById(target).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the request a share target hands its SDK on its own thread, and for its result. */
	private String resultShown(List<?> requests) throws InterruptedException {
		// Waits until a request has been recorded and a CommonDialog carrying the result has
		// replaced the share dialog, polling every 20 ms for at most 200 passes.
		for (int i = 0; i < 200 && (requests.isEmpty() || !(ShadowDialog.getLatestDialog() instanceof CommonDialog)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
	}

	@Test
	public void smsAndMailCarryTheVideosLink() {
		share(R.id.share_sms);
		// SMS goes through startActivityForResult, so it is read from that record. Its body is the
		// name, a space, the sentence and the link.
		Intent sms = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals("海边的夏天 我正在看《海边的夏天》 " + link, sms.getStringExtra("sms_body"));

		share(R.id.share_mail);
		// The mail intent arrives wrapped in the started intent's EXTRA_INTENT, which is the form
		// a chooser intent takes.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("海边的夏天", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
	}

	@Test
	public void weChatAndQqTakeTheVideoAndTheAppShowsTheirAnswer() throws Exception {
		share(R.id.share_wechat);
		assertEquals("分享失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(detail.getPackageManager()).installPackage(weChat);
		share(R.id.share_wechat);
		// The request is sent off the main thread, so the test polls the list for up to about 4 s.
		for (int i = 0; i < 200 && WXAPIFactory.requests.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(1, WXAPIFactory.requests.size());
		assertEquals("海边的夏天,我正在看《海边的夏天》 " + link,
				((WXTextObject) WXAPIFactory.requests.get(0).message.mediaObject).text);

		share(R.id.share_qq);
		assertEquals("分享失败", resultShown(Tencent.requests));
		Bundle news = Tencent.requests.get(0);
		assertEquals("海边的夏天", news.getString("title"));
		assertEquals(link, news.getString("targetUrl"));
	}
}
