/*
 * Opens the device's messaging app with a prefilled body built from title, text and url, reporting
 * results under platform id 8. Image shares given as raw bytes are refused. Any exception while
 * starting the intent is printed and reported as a failed result carrying the exception text.
 */
package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.ui.ShareCallback;
import com.ixrilix.android.share.util.ShareLog;

import java.io.File;
import java.util.HashMap;

public class SmsShare extends ShareBase {

	public SmsShare(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
	}

	ShareCallback shareCallback;

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			onShareResult(false, 8 + "", "snsInfoMap is null");
			return;
		}
		if (snsInfoMap.get("type").equals("img") && snsInfoMap.get("btye") != null) {//不支持二进制
			onShareResult(false, 8 + "", "不支持分享二进制图片");
		} else {
			try {
				sendSms();
			} catch (Exception e) {
				ShareLog.debug("ShareMessage:" + e.toString());
				e.printStackTrace();
				onShareResult(false, 8 + "", e.toString());
			}
		}
	}

	/**
	 * Started for result with request code 1001, so the outcome arrives in the host activity's
	 * onActivityResult.
	 */
	private void sendSms() {
		Uri uri = Uri.parse("smsto:");
		Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
		// sms_body是短信内容
		localIntent.putExtra("sms_body", buildSmsBody());
		localIntent.setType("vnd.android-dir/mms-sms");
		activity.startActivityForResult(localIntent, 1001);
	}

	private void shareImageBySms() {// 带图片的分享
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("subject", (String) snsInfoMap.get("title"));
		intent.putExtra("sms_body",buildSmsBody());
		intent.putExtra("compose_mode", false);
		intent.putExtra("exit_on_sent", true);
		Uri dataUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ "/share_sina_cache/sina_share_temp.jpg"));// 设置要发送的图片的Uri
		intent.putExtra(Intent.EXTRA_STREAM, dataUri);
		intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
		intent.setType("image/jpeg");
		activity.startActivity(intent);
	}

	/**
	 * prepareShareData runs first so an empty text prints as nothing instead of the word null;
	 * title and url are not guarded. Example: title "Hi", null text, url "u" gives "Hi  u", with
	 * two spaces.
	 */
	private String buildSmsBody() {
		prepareShareData();
		return snsInfoMap.get("title") +" "+snsInfoMap.get("text")+" "+snsInfoMap.get("url") ;
	}

	@Override
	protected void prepareShareData() {
		// Writes back into the shared info map, so later readers of the same map see the empty
		// string.
		if (TextUtils.isEmpty((String) snsInfoMap.get("text"))) {
			snsInfoMap.put("text", "");
		}
	}

}
