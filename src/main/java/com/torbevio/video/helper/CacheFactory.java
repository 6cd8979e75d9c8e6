/*
 * Builds the image loader's LRU disk cache. It prefers a fixed directory on external storage and
 * falls back to the app's internal cache directory. createDiskCache resolves the directory first,
 * then names files through Md5FileNameGenerator and caps the total size at MAX_CACHE_SIZE.
 */
package com.torbevio.video.helper;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public class CacheFactory {
	/**
	 * 1024*1024*2 = 2,097,152 bytes; past this LruDiskCache evicts the least recently used files.
	 */
	private static final int MAX_CACHE_SIZE = 1024*1024*2; // 2M
	private static final int CACHE_VERSION = 2;
	
	/**
	 * getCacheDirectory can return null after logging, and that value goes straight to
	 * LruDiskCache; IOException comes from the cache's construction.
	 */
	public static DiskCache createDiskCache(Context context) throws IOException {
		File cacheFile = getCacheDirectory(context);
		FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
		return new LruDiskCache(cacheFile, fileNameGenerator, MAX_CACHE_SIZE);
	}
	

	private static File getCacheDirectory(Context context) {
		File cacheDir = null;
		// External storage is tried only when it is mounted; if it is not mounted, or that lookup
		// returns null, the internal cache directory is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = getExternalCacheDirectory(context);
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir == null) {
			L.e("Can't define system cache directory! The app should be re-installed.");
		}
		return cacheDir;
	}
	
	private static File getExternalCacheDirectory(Context context) {
		File dataDir = new File(StoragePaths.imageCacheDir);
		File appCacheDir = dataDir;
		// Only a newly created directory gets the .nomedia marker, which keeps media scanners from
		// indexing cached images; failing to create the marker only logs a warning.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.e("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.w("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}
	
}
