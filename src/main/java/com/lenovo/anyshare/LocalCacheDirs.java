/*
 * Creates, if needed, the directory named by PimContentLoader.getCacheDirPath and then empties it;
 * clearCacheDir empties it without creating it.
 */
package com.lenovo.anyshare;

import android.content.Context;

import java.io.File;

public class LocalCacheDirs {

    public static void ensureCacheDir(Context context) {
        File dir = new File(PimContentLoader.getCacheDirPath(context));
        dir.mkdirs();
        FileUtils.clearDirectory(dir);
    }

    public static void clearCacheDir(Context context) {
        File dir = new File(PimContentLoader.getCacheDirPath(context));
        FileUtils.clearDirectory(dir);
    }
}
