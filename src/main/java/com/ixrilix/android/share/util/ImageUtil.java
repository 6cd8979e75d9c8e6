package com.ixrilix.android.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Images for sharing, and the signed-in target's token: kept here in memory and, by saveToken, in
 * the "spnameaccesstoken" preferences that WeiboShare.loadSavedToken reads.
 */
public class ImageUtil {
	public static String accessToken;
	public static String uid;
	public static String openId;
	/** Token lifetime in milliseconds. */
	public static long expiresIn;
	/** When the token runs out, in milliseconds since 1970. */
	public static long expireTime;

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

	/** Writes the bitmap as a JPEG file dir + name; false when it can't. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		try {
			new File(dir).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, name));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			ShareLog.error("saveBitmap " + e);
			return false;
		}
	}

	/** The bitmap as a JPEG of at most maxBytes: lower quality first, then half the size, as needed. */
	public static ByteArrayOutputStream compressToStream(Activity activity, Bitmap bitmap, long maxBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
			if (quality > 40) {
				quality -= 20;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
			}
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}

	public static Bitmap compressBitmap(Activity activity, Bitmap bitmap, long maxBytes) {
		byte[] data = compressToStream(activity, bitmap, maxBytes).toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** expires is the lifetime in seconds, as the sign-in answers it. */
	public static void saveToken(Activity activity, String token, int expires, String userId) {
		accessToken = token;
		uid = userId;
		expiresIn = expires * 1000L;
		expireTime = System.currentTimeMillis() + expiresIn;
		activity.getSharedPreferences("spnameaccesstoken", Context.MODE_PRIVATE).edit().putString("spnameaccesstoken", token)
				.putString("spnameaccessuid", userId).putLong("spnameaccesstime", expiresIn)
				.putLong("spnameaccesscurrenttime", System.currentTimeMillis()).commit();
	}

	public static void clearToken(Activity activity) {
		accessToken = null;
		uid = null;
		expiresIn = 0;
		expireTime = 0;
		SharedPreferences sp = activity.getSharedPreferences("spnameaccesstoken", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}
}
