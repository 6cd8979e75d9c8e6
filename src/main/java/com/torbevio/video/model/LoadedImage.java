/*
 * Holds one Bitmap given to the constructor and never replaced afterward.
 */
package com.torbevio.video.model;

import android.graphics.Bitmap;

/**
 * 已生成的视频缩略图
 */
public class LoadedImage {
	private Bitmap bitmap;

	public LoadedImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
