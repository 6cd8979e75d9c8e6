package com.ixrilix.android.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/** Images for sharing. */
public class ImageUtil {

	/** Loads an asset (or, failing that, a file) at the given size; null when there is none. */
	public static Bitmap loadBitmap(Context context, String path, int width, int height) {
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(path);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			bitmap = BitmapFactory.decodeFile(path);
		}
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
