/*
 * Creates and opens the SQLite file file_download.db; the one table it makes, file_download_task,
 * holds one row per download task.
 */
package com.torbevio.video.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download task database with its file_download_task table (the columns of
 * TaskStore.COLUMNS).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Schema version 1, with the default cursor factory (null).
		super(context, "file_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this run on a file that already holds the table without failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS file_download_task(_id integer primary key, url text, len integer,"
				+ " len_formated text, state integer, save_file text, start_pos integer, name text, _int1 integer,"
				+ " _int2 integer, _int3 integer, _int4 integer, data1 text, data2 text, data3 text, data4 text,"
				+ " data5 text, add_time integer, done_time integer, sub_id integer, sub_type integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
