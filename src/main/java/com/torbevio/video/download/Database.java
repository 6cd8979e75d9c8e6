/*
 * Contract for an openable SQLite store exposing writable and readable handles plus transactions.
 */
package com.torbevio.video.download;

import android.database.sqlite.SQLiteDatabase;

public interface Database extends Transactional{
	SQLiteDatabase getWritableDatabase();
	SQLiteDatabase getReadableDatabase();
	void close();
	boolean isOpened();
}
