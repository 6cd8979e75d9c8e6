package com.ixrilix.android.ads.mraid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.ixrilix.android.ads.util.Logger;

import java.io.InputStream;

/**
 * Fetches the picture the ad asks to store and adds it to the gallery; the result goes to the
 * bridge's handler (1009), which fires the page's pictureAdded event.
 */
class StorePictureThread extends Thread {
	private final JsBridge bridge;
	private final String url;

	StorePictureThread(JsBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		boolean stored = false;
		try {
			InputStream in = bridge.fechStream(url);
			if (in != null) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				stored = bitmap != null && MediaStore.Images.Media.insertImage(bridge.context.getContentResolver(),
						bitmap, "ad", url) != null;
			}
		} catch (Exception e) {
			Logger.warn("storePicture failed " + e.getMessage());
		}
		bridge.mHandler.obtainMessage(1009, Boolean.valueOf(stored)).sendToTarget();
	}
}
