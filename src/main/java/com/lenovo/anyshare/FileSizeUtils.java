package com.lenovo.anyshare;

import java.io.File;

public final class FileSizeUtils {

	/** The media store's size, or the file's own length when the store has none. */
	public static long resolveFileSize(long size, String path) {
		if (size > 0 || path == null) {
			return size;
		}
		return new File(path).length();
	}
}
