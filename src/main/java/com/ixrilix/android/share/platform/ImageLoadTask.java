/*
 * Loads the image for a WeChat friend share on a worker thread, either by decoding the raw bytes
 * stored under "btye" in the share's info map or by downloading the thumbnail or page address. It
 * then hands the bitmap to the share's send method, chosen by the image type. A LoadTimeoutTask is
 * scheduled on a Timer before loading starts, so the loader and the timeout race to report. Load
 * failures post a toast through the share's handler and report a failed result with the share's
 * platform id.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.ixrilix.android.share.util.ImageUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

class ImageLoadTask implements Runnable {
	final WeChatFriendShare share;
	/**
	 * Selects the send method in run: 6 web page, 3 image, 4 local bitmap, 5 music, and anything
	 * else plain text.
	 */
	int imageType = 0;
	int timeoutMs = 0;
	/**
	 * Set only after the timeout task was cancelled before firing. The outer catch reports a share
	 * failure only once this is set, when the timeout can no longer report one.
	 */
	private boolean timerStopped = false;

	public ImageLoadTask(final WeChatFriendShare share, final String string, final int typeNo,
			final int timeoutMS) {
		this.share = share;
		this.imageType = typeNo;
		this.timeoutMs = timeoutMS;
	}

	@Override
	public void run() {
		try {
			BitmapDrawable b = null;
			// 超时未读取到图片则提示失败
			TimerTask task = new LoadTimeoutTask(this);
			Timer timer = new Timer();
			// The timeout clock starts before any decoding or network access, so a slow download
			// is still caught.
			timer.schedule(task, this.timeoutMs);
			byte[] btneBmp = null;
			if (this.share.snsInfoMap.get("btye") != null) {
				btneBmp = (byte[]) this.share.snsInfoMap.get("btye");
				Bitmap bit = null;
				try {
					// Byte arrays above 512000 bytes decode with inSampleSize 4, a quarter of the
					// width and height, to limit memory; for example 4000x3000 becomes 1000x750.
					if (btneBmp.length > 512000) {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 4;
						bit = BitmapFactory.decodeByteArray(btneBmp, 0,
								btneBmp.length, opt);
					} else {
						bit = BitmapFactory.decodeByteArray(btneBmp, 0,
								btneBmp.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
					timer.cancel();
					task.cancel();
					Log.e("WEFriend:", "load pictrue bit err:" + e);
					this.share.handler.post(new ShareToastRunnable(this.share,
							"读取图片失败"));
					this.share.onShareResult(false, this.share.platformId + "", "read image fail");
					return;
				}
				b = bit != null ? new BitmapDrawable(bit) : null;
			} else {
				try {
					String urlString;
					// The thumbnail address wins over the share url when both are set.
					if (!TextUtils.isEmpty(this.share.thumbnailUrl)) {
						urlString = this.share.thumbnailUrl;
					} else {
						urlString = this.share.url;
					}
					URL url = new URL(urlString);
					InputStream is = url.openStream();
					try {
						b = (BitmapDrawable) Drawable.createFromStream(is,
								"followImage.png");
					} finally {
						is.close();
					}
				} catch (Exception e) {
					timer.cancel();
					task.cancel();
					Log.e("WEFriend:", "load pictrue bit err:" + e);
					this.share.handler.post(new ShareToastRunnable(this.share,
							"读取图片失败"));
					this.share.onShareResult(false, this.share.platformId + "", "read image fail");
					return;
				}

			}

			if (b == null) {
				if (timer != null && task != null) {
					timer.cancel();
					task.cancel();
					Log.e("WEFriend:", "load pictrue bit is null");
					this.share.handler.post(new ShareToastRunnable(this.share,
							"读取图片超时"));
					this.share.onShareResult(false, this.share.platformId + "", "read image fail");
				}
			} else {
				timer.cancel();
				// cancel returns false when the timeout task has already run or been cancelled;
				// the timeout path then owns the result, and this load must not send.
				if (!task.cancel()) {
					return;
				}
				this.timerStopped = true;
				this.share.mBitmap = b.getBitmap();
				// Downloaded bitmaps are compressed through ImageUtil with a 32768 bound; bitmaps
				// decoded from bytes are sent as decoded.
				if (this.share.snsInfoMap.get("btye") == null) {
					this.share.mBitmap = ImageUtil.compressBitmap(this.share.activity,
							this.share.mBitmap, 32768L);
				}

				switch (this.imageType) {
				case 6:
					this.share.sendWebpage(this.share.mBitmap);
					break;
				case 3:
					this.share.sendImage(this.share.mBitmap);
					break;
				case 4:
					this.share.sendLocalBitmap(this.share.mBitmap);
					break;
				case 5:
					this.share.sendMusic(this.share.mBitmap);
					break;
				default:
					this.share.sendText();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.timerStopped) {
				this.share.onShareResult(false, this.share.platformId + "", "share fail");
			}
		}
	}
}
