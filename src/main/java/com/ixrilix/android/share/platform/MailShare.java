/*
 * Shares through an email client the user picks from a chooser. For image shares, startShare loads
 * the image on a worker thread; for other types it posts ImageReadyRunnable at once. shareByMail
 * builds an ACTION_SEND intent with subject, body text and, for images, a stream uri for a fixed
 * file in the cache directory. A null info map reports failure with id 7.
 */
package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.ui.ShareCallback;
import com.ixrilix.android.share.ui.ShareToast;

import java.io.File;
import java.util.HashMap;

public class MailShare extends ShareBase {

	public static final String MAIL_IMAGE_NAME = "mail_share_img.jpg";
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory() + "/share_sina_cache/";
	ShareCallback shareCallback = null;
	Bitmap mBitmap = null;

	public MailShare(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
	}

	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			onShareResult(false, "7", "snsInfoMap is null");
			return;
		}
		if (isImageType()) {
			ShareToast.show("正在读取图片...",
					activity, 1, true);
			if (snsInfoMap.get("btye") != null) {// 二进制图片转换到bitmap
				new Thread(new WebImageLoadTask(this, "",
						(byte[]) snsInfoMap.get("btye"))).start();
			} else {// 读取链接的图片
				new Thread(new WebImageLoadTask(this, (String) snsInfoMap.get("url"),
						null)).start();

			}
		} else {
			handler.post(new ImageReadyRunnable(this));
		}
	}

	final void shareByMail() {
		Uri uri = Uri.parse("mailto:");
		Intent localIntent = new Intent(Intent.ACTION_SEND, uri);
		// 设置邮件内容

		localIntent.putExtra(Intent.EXTRA_TEXT, getText());
		localIntent.putExtra(Intent.EXTRA_SUBJECT,
				(String) snsInfoMap.get("title"));
		if (isImageType()) {
			localIntent.putExtra(Intent.EXTRA_STREAM, getImageUri());
		}
		// The message/rfc822 type narrows the chooser to apps that handle email.
		localIntent.setType("message/rfc822");
		activity.startActivity(Intent.createChooser(localIntent, "请选择Email客户端软件"));
	}

	private boolean isImageType() {
		if (snsInfoMap.get("type").equals("img")) {
			return true;
		} else {
			return false;
		}

	}

	private Uri getImageUri() {
		Uri imageUri = null;
		try {
			// The uri is built from the fixed path alone; whether the file exists is not checked
			// here.
			File file = new File(CACHE_DIR + MAIL_IMAGE_NAME);
			imageUri = Uri.fromFile(file);  
		} catch (Exception e) {
			e.printStackTrace();
			imageUri = null;
		}
		return imageUri;
	}

	/**
	 * Body is title, then text, then url, joined with no separator. A null or empty text becomes
	 * an empty string, and the url is left out only for image shares given as bytes. Example:
	 * title "A", text "b", url "u" gives "Abu".
	 */
	private String getText() {
		String content = "";
		if (TextUtils.isEmpty((String) snsInfoMap.get("text"))) {
			content = "";
		} else {
			content = (String) snsInfoMap.get("text");
		}
		if (isImageType()) {
			if (snsInfoMap.get("btye") != null) {
				return snsInfoMap.get("title") + content;
			} else {
				return snsInfoMap.get("title") + content + snsInfoMap.get("url");
			}
		} else
			return snsInfoMap.get("title") + content + snsInfoMap.get("url");
	}

}
