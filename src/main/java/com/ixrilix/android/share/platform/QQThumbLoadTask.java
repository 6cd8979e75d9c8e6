/*
 * Loads a thumbnail for a QQ share, either by decoding the supplied bytes or by reading the URL,
 * and stores it in the owner's mBitmap. A Timer runs QQThumbTimeoutTask against the load. The
 * loader publishes the bitmap only if it can still cancel that task, so whichever side acts first
 * decides the outcome. On success the bitmap is saved as a temporary JPEG and a shareText runnable
 * is posted to the owner's handler. On failure an error toast is posted and a failed result is
 * reported.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.util.ShareLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

class QQThumbLoadTask implements Runnable {
	final QQFriendShare owner;

	String url = "";
	int timeoutMs = 0;
	byte[] thumbBytes = null;

	public QQThumbLoadTask(QQFriendShare owner, String url, byte[] thumbBytes,
			int timeout) {
		this.owner = owner;
		this.url = url;
		this.timeoutMs = timeout;
		// mBitmap is cleared here because QQThumbTimeoutTask treats a null mBitmap as a load that
		// is still pending or has failed.
		owner.mBitmap = null;
		this.thumbBytes = thumbBytes;
	}

	public void run() {
		// With no url and no bytes, a toast appears and a failure result is reported. An empty byte
		// array still reaches the decoder and fails there.
		if (TextUtils.isEmpty(url) && thumbBytes == null) {
			ShareLog.log("QFLoadThumb No Thumbnail");
			owner.handler.post(new ToastTask(owner, "图片读取错误"));// 提示分享失败
			owner.onShareResult(false, owner.shareType+"", "read image fail");
		} else {
			try {
				TimerTask timerTask = new QQThumbTimeoutTask(this);
				Timer timer = new Timer();
				// The timer starts before any decoding or network work, so timeoutMs covers the
				// whole load.
				timer.schedule(timerTask, timeoutMs);
				if(thumbBytes != null) {
					byte[] cbs = thumbBytes;
					Bitmap picBtp = null;
					try {
						// Payloads above 512,000 bytes are decoded with inSampleSize 4, which
						// divides each side by four. For example, 4000x3000 decodes as 1000x750.
						if(cbs.length >  1024*500) {
							BitmapFactory.Options ops = new BitmapFactory.Options();
							ops.inSampleSize = 4;
							picBtp = BitmapFactory.decodeByteArray(cbs, 0, cbs.length, ops);
						} else {
							picBtp = BitmapFactory.decodeByteArray(cbs, 0, cbs.length);
						}
					} catch (Exception e) {
						e.printStackTrace();
						owner.mBitmap = null;
						timer.cancel();
						timerTask.cancel();
						Log.e("QFLoadThumb", "No Thumb url");
						owner.handler.post(new ToastTask(owner, "图片读取错误"));// 提示分享失败
						owner.onShareResult(false, owner.shareType+"", "read image fail");
						return;
					}
					
					// decodeByteArray returns null for data it cannot decode, an empty array
					// included. That case is reported the same way as an exception.
					if(picBtp == null) {
						owner.mBitmap = null;
						timer.cancel();
						timerTask.cancel();
						
						Log.e("QFLoadThumb", "No Thumb url");
						owner.handler.post(new ToastTask(owner, "图片读取错误"));// 提示分享失败
						owner.onShareResult(false, owner.shareType+"", "read image fail");
					} else {
						timer.cancel();
						// False means the timeout task has already run, so the loader stops
						// without publishing a bitmap or starting the share.
						if (!timerTask.cancel()) {
							return;
						}
						owner.mBitmap = picBtp;				
	
						owner.saveTempBitmap(owner.mBitmap, "qq_share_temp.jpg");//将mBitmap保存为临时图片
						owner.handler.post(new QQThumbLoadedRunnable(this));
					}
				} else {
					InputStream inputStream = new URL(url).openStream();
					BitmapDrawable imgDrawable;
					try {
						// A null result from createFromStream goes to the failure branch below,
						// and the finally block closes the stream either way.
						imgDrawable = (BitmapDrawable) Drawable
								.createFromStream(inputStream, "followImage.png");
					} finally {
						inputStream.close();
					}
					if (imgDrawable == null) {
						owner.mBitmap = null;
						timer.cancel();
						timerTask.cancel();

						Log.e("QFLoadThumb", "No Thumb url");
						owner.handler.post(new ToastTask(owner, "图片读取错误"));// 提示分享失败
						owner.onShareResult(false, owner.shareType+"", "read image fail");
					} else {
						timer.cancel();
						if (!timerTask.cancel()) {
							return;
						}
						owner.mBitmap = imgDrawable.getBitmap();

						owner.saveTempBitmap(owner.mBitmap, "qq_share_temp.jpg");//将mBitmap保存为临时图片
						// This branch posts QQThumbFallbackRunnable while the bytes branch posts
						// QQThumbLoadedRunnable; both of them call shareText.
						owner.handler.post(new QQThumbFallbackRunnable(this));
					}
				}
			} catch (Exception e) {
				// Errors from opening or reading the URL are only printed here. The timer is then
				// still scheduled, so the timeout task reports the failure if mBitmap is still
				// null.
				e.printStackTrace();
			}
		}
	}
}
