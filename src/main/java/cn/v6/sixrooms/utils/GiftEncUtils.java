/*
 * Builds gift bitmaps from byte data read through a BigGiftUtil, decoding and optionally rescaling
 * them. The synchronous methods do this on the caller's thread, and the asynchronous overloads
 * submit tasks that carry the listener and ImageView to one shared pool of 15 threads.
 * setBigGiftUtil has to be called first; until then every load returns null.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftEncUtils {
	BigGiftUtil bigGiftUtil;
	private static GiftEncUtils instance;
	private ExecutorService executor;

	private GiftEncUtils() {
		executor = Executors.newFixedThreadPool(15);
	}

	/**
	 * The method is synchronized so that concurrent first calls still create a single instance and
	 * a single thread pool.
	 */
	public synchronized static GiftEncUtils getInstance() {
		if (instance == null) {
			instance = new GiftEncUtils();
		}
		return instance;
	}

	public void getAsyncGiftByFileName(String fileName, ImageView imageView,
			GiftEncUtils.ImageLoadingListener listener) {
		executor.submit(new GiftImageLoadTask(this, fileName, listener,
				imageView));
	}

	public void getAsyncGiftByFileName(String fileName, ImageView imageView,
			GiftEncUtils.ImageLoadingListener listener, float scale) {
		executor.submit(new ScaledGiftImageLoadTask(this, fileName, scale,
				listener, imageView));
	}

	public Bitmap getGiftByFileName(String fileName) {
		return loadBitmap(fileName, 1);
	}

	public Bitmap getGiftByFileName(String fileName, float scale) {

		return loadBitmap(fileName, scale);
	}

	public Bitmap loadBitmap(String fileName, float scale) {
		Bitmap bmp = null;
		// With no BigGiftUtil set, or no bytes for the name, the result is null.
		if (bigGiftUtil != null) {
			byte[] temp = null;
			if (bigGiftUtil != null) {
				temp = bigGiftUtil.ReadFile(fileName);
			}
			if (temp != null) {
				bmp = BitmapFactory.decodeByteArray(temp, 0, temp.length);
			} else {
				return bmp;
			}
			// A scale of 1 keeps the decoded size; for example, 200x100 at 0.5 becomes 100x50,
			// with fractions cut off by the int casts.
			if(scale != 1)
			bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
					(int) (bmp.getHeight() * scale), true);
		}
		return bmp;
	}

	public void setBigGiftUtil(BigGiftUtil bigGiftUtil) {
		this.bigGiftUtil = bigGiftUtil;

	}

	public static interface ImageLoadingListener {
		void onLoadingComplete(String fileName, Bitmap bitmap, ImageView imageView);
	}
}
