/*
 * Turns a byte count into a short text with one decimal and a binary unit.
 */
package com.lenovo.anyshare;

import java.util.Locale;

public final class SizeFormatter {

	/** 512 gives "512 B", 1536 gives "1.5 KB", 5242880 gives "5.0 MB". */
	public static String format(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double size = bytes / 1024.0;
		int unit = 0;
		// Stops at TB, so 2^50 bytes gives "1024.0 TB".
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f %s", size, units[unit]);
	}
}
