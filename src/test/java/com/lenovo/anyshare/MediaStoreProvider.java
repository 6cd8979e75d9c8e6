/*
 * Serves the media content URIs that the code under test reads, from one in-memory SQLite
 * database. onCreate creates the database with one identical table for each media kind. Every call
 * takes its table from the URI's second path segment and passes its other arguments straight to
 * SQLite.
 */
package com.lenovo.anyshare;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's media store for the tests (authority "media"): one table each for
 * external/audio, external/images and external/video, in memory.
 */
public class MediaStoreProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path creates an in-memory database, so its rows last only as long as this
		// provider instance.
		db = SQLiteDatabase.create(null);
		for (String table : new String[] { "audio", "images", "video" }) {
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, _display_name TEXT,"
					+ " album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT, duration INTEGER, _size INTEGER,"
					+ " _data TEXT, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
		}
		return true;
	}

	private static String table(Uri uri) {
		// For the images content URI the path segments are external, images and media, so index 1
		// picks images. A URI with fewer than two segments throws.
		return uri.getPathSegments().get(1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		return db.query(table(uri), projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The returned URI ends with the row id SQLite assigned, so ContentUris.parseId gives the
		// new _id; a failed insert yields -1.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
