package com.lenovo.anyshare;

import java.io.File;

public final class FileUtils {

	/** "/a/b/c.jpg" gives "/a/b"; a path without a folder gives "". */
	public static String getParentPath(String path) {
		if (path == null) {
			return "";
		}
		String parent = new File(path).getParent();
		return parent == null ? "" : parent;
	}

	/** "c.tar.gz" gives "gz"; a name without a dot gives "". */
	public static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/** Deletes everything inside the directory and keeps the directory. */
	public static void clearDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				clearDirectory(file);
			}
			file.delete();
		}
	}
}
