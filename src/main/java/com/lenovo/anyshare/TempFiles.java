package com.lenovo.anyshare;

import java.io.File;

/**
 * Files being received; a name gives the same file again, so a cut download goes on in it.
 */
public final class TempFiles {

	public static File create(String name) {
		File dir = new File(System.getProperty("java.io.tmpdir"), "anyshare");
		dir.mkdirs();
		return new File(dir, name);
	}
}
