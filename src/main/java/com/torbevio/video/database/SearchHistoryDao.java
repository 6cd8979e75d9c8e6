/*
 * Keeps search terms with their times in the search_history table, one row per term. save replaces
 * a term's row, getAll lists the rows newest first by the stored time text, and clearAll empties
 * the table. Every method synchronizes on DbHelper.lock and closes the database through release
 * when done.
 */
package com.torbevio.video.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.SearchKey;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	
	private static SearchHistoryDao instance;
	
	private DbHelper dbHelper;
	
	private SearchHistoryDao(Context context){
		dbHelper = DbHelper.getInstance(context);
	}
	
	/**
	 * The Context matters only on the first call.
	 */
	public static SearchHistoryDao getInstance(Context context){
		if(instance == null){
			instance = new SearchHistoryDao(context);
		}
		
		return instance;
	}
	
	public boolean save(SearchKey key){
		boolean result = true;
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				// Deleting the same key first keeps one row per key. Searching "x" again only
				// updates its time, which moves it to the top of getAll.
				db.execSQL("delete from search_history where search_key = ? ",new Object[]{key.getSearch_key()});
				db.execSQL("insert into search_history(search_key,search_time) values(?,?)",new Object[]{key.getSearch_key(),key.getSearch_time()});
				db.setTransactionSuccessful();
				// The transaction is ended here, so release finds none open and only closes the
				// database.
				db.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}finally{
				dbHelper.release(null, db);
			}
		}
		return result;
	}
	
	public List<SearchKey> getAll(){
		synchronized (DbHelper.lock) {
			Cursor cursor = null;
			List<SearchKey> result = new ArrayList<SearchKey>();
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				// Sorted by search_time as text in descending order; this gives newest first only
				// when the stored times compare correctly as strings.
				cursor = db.rawQuery("select * from search_history order by search_time desc",null);
				
				while(cursor.moveToNext()){
					SearchKey searchKey = new SearchKey();
					// Unlike the other DAOs, this one also reads the id from column 0.
					searchKey.setId(cursor.getInt(0));
					searchKey.setSearch_key(cursor.getString(1));
					searchKey.setSearch_time(cursor.getString(2));
					
					result.add(searchKey);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(cursor, db);
			}
			// Empty when there are no rows or the query fails.
			return result;
		}
	}
	
	/**
	 * Returns nothing; a failure is only printed and leaves the table as it was.
	 */
	public void clearAll(){
		SQLiteDatabase db = null;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.execSQL("delete from search_history");
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(null, db);
			}
		}
	}

}
