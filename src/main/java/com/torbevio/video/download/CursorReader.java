/*
 * Static helpers read one column of the cursor's current row, checking isNull first so that a SQL
 * NULL yields 0, a caller-supplied default, or null instead of whatever the raw getter returns.
 */
package com.torbevio.video.download;

import android.database.Cursor;

public class CursorReader {
	public static int getInt(Cursor cursor, int columnIndex){
		return cursor.isNull(columnIndex) ? 0 : cursor.getInt(columnIndex);
	}
	public static int getIntOrDefault(Cursor cursor, int columnIndex, int def){
		return cursor.isNull(columnIndex) ? def : cursor.getInt(columnIndex);
	}
	public static long readLong(Cursor cursor, int columnIndex){
		return cursor.isNull(columnIndex) ? 0 : cursor.getLong(columnIndex);
	}
	public static long getLongOrDefault(Cursor cursor, int columnIndex, long def){
		return cursor.isNull(columnIndex) ? def : cursor.getLong(columnIndex);
	}
	public static String readString(Cursor cursor, int columnIndex){
		// A NULL text column comes back as null, so callers must null-check the result.
		return cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
	}
}
