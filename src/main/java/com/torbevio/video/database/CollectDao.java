/*
 * Keeps VideoDetail records in the collect_video table, with one row per vid. save and saveAll
 * replace rows, getAll and getByVid read them back, and deleteByVids and clearAll remove them.
 * Every method holds DbHelper.lock while it uses the database, gets the database from the shared
 * DbHelper, and passes it to release in a finally block; release closes it, so each call opens the
 * database again. Exceptions are printed and turned into return values (false, 0 or 1, an empty
 * list, or null) instead of being thrown.
 */
package com.torbevio.video.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class CollectDao {
	
	/**
	 * Created by the first getInstance call.
	 */
	private static CollectDao instance;
	
	private DbHelper dbHelper;
	
	private CollectDao(Context context){
		dbHelper = DbHelper.getInstance(context);
	}
	
	/**
	 * The Context is used only on the first call; later calls return the stored instance and
	 * ignore their argument.
	 */
	public static CollectDao getInstance(Context context){
		if(instance == null){
			instance = new CollectDao(context);
		}
		return instance;
	}
	
	public boolean save(VideoDetail detail){
		boolean result = true;
		SQLiteDatabase db = null;
		// Every DAO synchronizes on this same lock, so no other DAO can open or close the shared
		// helper's database while this block runs.
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				// The delete and the insert share one transaction. If the insert throws, release
				// ends the transaction without the success mark, so the delete is rolled back and
				// the old row stays.
				db.beginTransaction();
				// Deleting by vid first keeps at most one row per vid. Saving vid "a" twice leaves
				// a single row holding the newer fields.
				db.execSQL("delete from collect_video where vid = ? ",new Object[]{detail.getVid()});
				db.execSQL("insert into collect_video(vid,name,cover_url,actors,mTypeName,yearName,playNum,isEnd,lastNum,director,areaName,vType,desc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{detail.getVid(),detail.getName(),detail.getCover_url(),detail.getActors(),
							detail.getMTypeName(),detail.getYearName(),detail.getPlayNum(),detail.getIsEnd(),
							detail.getLastNum(),detail.getDirector(),detail.getAreaName(),detail.getVType(),detail.getDesc()});
				db.setTransactionSuccessful();
				db.endTransaction();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}finally{
				// There is no cursor to close here, so only the database is closed.
				dbHelper.release(null, db);
			}
		}
		return result;
	}
	
	public List<VideoDetail> getAll(){
		synchronized (DbHelper.lock) {
			Cursor cursor = null;
			List<VideoDetail> result = new ArrayList<VideoDetail>();
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				// select * includes the id at column 0, so the fields start at index 1 in CREATE
				// TABLE order: 1 is vid and 13 is desc.
				cursor = db.rawQuery("select * from collect_video ",null);
				
				while(cursor.moveToNext()){
					VideoDetail detail = new VideoDetail();
					detail.setVid(cursor.getString(1));
					detail.setName(cursor.getString(2));
					detail.setCover_url(cursor.getString(3));
					detail.setActors(cursor.getString(4));
					detail.setMTypeName(cursor.getString(5));
					detail.setYearName(cursor.getString(6));
					detail.setPlayNum(cursor.getString(7));
					detail.setIsEnd(cursor.getString(8));
					detail.setLastNum(cursor.getString(9));
					detail.setDirector(cursor.getString(10));
					detail.setAreaName(cursor.getString(11));
					detail.setVType(cursor.getString(12));
					detail.setDesc(cursor.getString(13));
					
					result.add(detail);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(cursor, db);
			}
			// If reading fails partway, the rows already read are returned. The list is empty when
			// the table has no rows or the query fails.
			return result;
		}
	}
	
	public VideoDetail getByVid(String vid){
		synchronized (DbHelper.lock) {
			Cursor cursor = null;
			VideoDetail detail = null;
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery("select * from collect_video where vid = ? ",new String[]{vid});
				
				// When several rows share the vid, each row overwrites detail, so the last row
				// read wins. The result is null when no row matches or the query fails.
				while(cursor.moveToNext()){
					detail = new VideoDetail();
					detail.setVid(cursor.getString(1));
					detail.setName(cursor.getString(2));
					detail.setCover_url(cursor.getString(3));
					detail.setActors(cursor.getString(4));
					detail.setMTypeName(cursor.getString(5));
					detail.setYearName(cursor.getString(6));
					detail.setPlayNum(cursor.getString(7));
					detail.setIsEnd(cursor.getString(8));
					detail.setLastNum(cursor.getString(9));
					detail.setDirector(cursor.getString(10));
					detail.setAreaName(cursor.getString(11));
					detail.setVType(cursor.getString(12));
					detail.setDesc(cursor.getString(13)); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(cursor, db);
			}
			return detail;
		}
	}
	
	public int deleteByVids(List<String> vids){
		SQLiteDatabase db = null;
		int result = 0;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				// Each vid is deleted by its own statement with no transaction, so an exception
				// partway leaves the earlier deletes in place. A null list throws inside the try
				// and returns 1.
				for(String vid : vids){
					db.execSQL("delete from collect_video where vid = ? ",new Object[]{vid});
				}
				// The result is 0 on success and 1 on failure; the number of rows deleted is not
				// reported.
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = 1;
			}finally{
				dbHelper.release(null, db);
			}
		}
		return result;
	}
	
	public int clearAll(){
		SQLiteDatabase db = null;
		int result = 0;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				// Removes every row in the table. The return codes are the same as in
				// deleteByVids.
				db.execSQL("delete from collect_video");
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
				result = 1;
			}finally{
				dbHelper.release(null, db);
			}
		}
		return result;
	}
	
	public int saveAll(List<VideoDetail> videos){
		synchronized (DbHelper.lock) {
			SQLiteDatabase db = null;
			int i = 0;
			// A null or empty list returns 0 without opening the database.
			if(videos != null && videos.size() > 0){
				try {
					db = dbHelper.getWritableDatabase();
					db.beginTransaction();
					for(VideoDetail detail : videos){
						// This uses the same delete-then-insert step as save, but all videos share
						// one transaction.
						db.execSQL("delete from collect_video where vid = ? ",new Object[]{detail.getVid()});
						db.execSQL("insert into collect_video(vid,name,cover_url,actors,mTypeName,yearName,playNum,isEnd,lastNum,director,areaName,vType,desc) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new Object[]{detail.getVid(),detail.getName(),detail.getCover_url(),detail.getActors(),
									detail.getMTypeName(),detail.getYearName(),detail.getPlayNum(),detail.getIsEnd(),
									detail.getLastNum(),detail.getDirector(),detail.getAreaName(),detail.getVType(),detail.getDesc()});
						// i is set to the list size on every pass, so after the loop it equals
						// videos.size(). For example, 3 videos return 3.
						i = videos.size();
					}
					db.setTransactionSuccessful();
					db.endTransaction();
					// Returning from inside the try still runs the finally block, so the database
					// is closed before the caller gets the count.
					return i;
				} catch (Exception e) {
					// Any failure rolls back the whole batch, because release ends the transaction
					// without the success mark. The method then returns 0.
					i = 0;
					e.printStackTrace();
				}finally{
					dbHelper.release(null, db);
				}
			}
			return i;
		}
	}

}
