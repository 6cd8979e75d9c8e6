package com.lenovo.anyshare;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lenovo.log.AnalyticsLog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Finds the file of a shared item: media by their id in the local content source, apps by
 * package, plain files by path.
 */
public final class FileCache {

	public static File getFile(Context context, ContentType type, FileKind kind, String id) {
		if (kind == FileKind.THUMBNAIL || type == null) {
			return null;
		}
		try {
			switch (type) {
			case FILE:
				return new File(id);
			case APP:
				return new File(context.getPackageManager().getApplicationInfo(id, 0).sourceDir);
			default:
				ContentManager.getInstance().init(context);
				ContentItem item = ContentManager.getInstance().getCurrentSource().getItem(type, id);
				return item == null ? null : new File(item.getFilePath());
			}
		} catch (LoadException e) {
			AnalyticsLog.w("FileCache", e.toString());
		} catch (PackageManager.NameNotFoundException e) {
			AnalyticsLog.w("FileCache", e.toString());
		}
		return null;
	}

	/** A photo's thumbnail (at most 1/8 of each side) as PNG, null for other types. */
	public static ByteArrayOutputStream getThumbnail(Context context, ContentType type, String id) {
		File file = getFile(context, type, FileKind.RAW, id);
		if (type != ContentType.PHOTO || file == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out;
	}
}
