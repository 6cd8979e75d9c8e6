/*
 * Loads the image for a mail share on a background thread, using the supplied bytes when there are
 * any and otherwise reading the URL. An ImageLoadTimeoutTask scheduled for 10 seconds runs against
 * the load. The loader publishes the bitmap to the owner's mBitmap only if it can still cancel
 * that task. It then saves the bitmap to the mail cache directory and posts ImageReadyRunnable to
 * start the mail share. When decoding fails, it posts a toast and reports a failed result.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrilix.android.share.util.ImageUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

class WebImageLoadTask implements Runnable {
	
    final MailShare owner;
    
    String url = "";
    byte [] imageBytes = null;

	public WebImageLoadTask(MailShare owner, String url, byte [] imageBytes) {
		this.owner = owner;
		this.url = url;
		this.imageBytes = imageBytes;
	}

	public void run() {
		try {
			TimerTask timerTask = new ImageLoadTimeoutTask(this);
			Timer timer = new Timer();
			//10秒后超时退出加载图片
			timer.schedule(timerTask, 10 * 1000);
			
			// An empty byte array is treated like a missing one and falls through to the URL path.
			if(imageBytes != null && imageBytes.length > 0) {
				byte[] cbs = imageBytes;
				Bitmap picBtp = null;
				try {
					// Above 512,000 bytes the decode uses inSampleSize 4, which divides each side
					// by four. For example, 2000x1600 decodes as 500x400.
					if(cbs.length >  1024*500) {
						BitmapFactory.Options ops = new BitmapFactory.Options();
						ops.inSampleSize = 4;
						picBtp = BitmapFactory.decodeByteArray(cbs, 0, cbs.length, ops);
					} else {
						picBtp = BitmapFactory.decodeByteArray(cbs, 0, cbs.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
					owner.handler.post(new ShareMessageRunnable(owner, "读取图片超时"));// 提示分享失败
					owner.onShareResult(false, owner.shareType+"", "read image fail");
					return;
				}
				if (picBtp != null) {
					// False means the timeout task has already run, so the loader exits without
					// publishing the bitmap or starting the share.
					if (!timerTask.cancel()) {
						return;
					}
					owner.mBitmap = picBtp;
					// 将图片存到缓存目录
					ImageUtil.saveBitmap(owner.mBitmap, MailShare.CACHE_DIR, "mail_share_img.jpg");
					owner.handler.post(new ImageReadyRunnable(owner));
				} else {
					owner.handler.post(new ShareMessageRunnable(owner, "读取图片超时"));// 提示分享失败
					// The failure code here is the literal "7", not the owner's shareType.
					owner.onShareResult(false, "7", "load image fail");
				}
			} else {
				InputStream inputStream = new URL(url).openStream();
				BitmapDrawable imgDrawable;
				try {
					imgDrawable = (BitmapDrawable) Drawable.createFromStream(inputStream, "followImage.png");
				} finally {
					// Errors from close are printed and swallowed, so the decode result in
					// imgDrawable still decides the branch below.
					try {
						inputStream.close();
					} catch (Exception closeException) {
						closeException.printStackTrace();
					}
				}
				
				if(imgDrawable != null) {
					// This is the same cancel check as the bytes path; a loss to the timeout drops
					// the bitmap that was read.
					if (!timerTask.cancel()) {
						return;
					}
					owner.mBitmap = imgDrawable.getBitmap();
					// 将图片存到缓存目录
					ImageUtil.saveBitmap(owner.mBitmap, MailShare.CACHE_DIR, "mail_share_img.jpg");
					owner.handler.post(new ImageReadyRunnable(owner));
				} else {
					owner.handler.post(new ShareMessageRunnable(owner, "读取图片超时"));// 提示分享失败
					owner.onShareResult(false, "7", "load image fail");
				}
			}

		} catch (Exception e) {
			// Errors from opening or reading the URL are only printed. The scheduled timeout task
			// then reports the failure if mBitmap is still null.
			e.printStackTrace();
		}
	}
}
