/*
 * Keeps PlayVideoHistroy records in the play_video_history table. save replaces the row for a vid,
 * getAll and getByVidAndOrder read rows by column position, and deleteByVids and clearAll remove
 * rows. Each method holds DbHelper.lock, opens the database through the shared DbHelper, and
 * passes it to release in a finally block, which closes it. Errors are printed and reported only
 * as false, 1, null or an empty list.
 */
package com.torbevio.video.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.model.PlayVideoHistroy;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryDao {
	
	private static PlayHistoryDao instance;
	
	private DbHelper dbHelper;
	
	/**
	 * The first Context given creates the shared DbHelper; the DAO keeps that helper for its
	 * lifetime.
	 */
	private PlayHistoryDao(Context context){
		dbHelper = DbHelper.getInstance(context);
	}
	
	/**
	 * Only the first Context matters; later calls return the stored instance.
	 */
	public static PlayHistoryDao getInstance(Context context){
		if(instance == null){
			instance = new PlayHistoryDao(context);
		}
		return instance;
	}
	
	public boolean save(PlayVideoHistroy history){
		boolean result = true;
		SQLiteDatabase db = null;
		// Shares the lock with the other DAOs, so their database use never overlaps.
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				// The delete matches vid only, but getByVidAndOrder matches vid and orderid. So
				// only one row per vid is kept, and after saving vid "a" with orderid "2", a
				// lookup of "a" with "1" returns null.
				db.execSQL("delete from play_video_history where vid = ? ",new Object[]{history.getVid()});
				// The 21 placeholders follow the column list in order; rType and title are passed
				// in the same order as their columns.
				db.execSQL("insert into play_video_history(vid,videoName,cover_url,vType,playDate,playDesc,current,lastNum,pname,pvideourl,pdataurl,papiurl,orderid,eid,host,rType,title,downloadFlag,definitionName,definitionUrl,webType) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[]{history.getVid(),history.getVideoName(),history.getCover_url(),history.getVType(),
							history.getPlayDate(),history.getPlayDesc(),history.getCurrent(),history.getLastNum(),
							history.getPname(),history.getPvideourl(),history.getPdataurl(),history.getPapiurl(),
							history.getOrderid(),history.getEid(),history.getHost(),history.getRType(),
							history.getTitle(),history.getDownloadFlag(),history.getDefinitionName(),
							history.getDefinitionUrl(),history.getWebType()});
				// This method has no endTransaction call. release ends the still-open transaction
				// and commits it because it was marked successful here. If an exception comes
				// earlier, release rolls back and the delete is undone.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}finally{
				// This closes the database and ends the open transaction.
				dbHelper.release(null, db);
			}
		}
		return result;
	}
	
	public List<PlayVideoHistroy> getAll(){
		synchronized (DbHelper.lock) {
			Cursor cursor = null;
			List<PlayVideoHistroy> result = new ArrayList<PlayVideoHistroy>();
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				// There is no ORDER BY, so rows come back in whatever order SQLite returns them.
				cursor = db.rawQuery("select * from play_video_history ",null);
				
				while(cursor.moveToNext()){
					// Column 0 (id) is skipped; the fields start at index 1 in CREATE TABLE order.
					PlayVideoHistroy pvh = new PlayVideoHistroy();
					pvh.setVid(cursor.getString(1));
					pvh.setVideoName(cursor.getString(2));
					pvh.setCover_url(cursor.getString(3));
					pvh.setVType(cursor.getString(4));
					pvh.setPlayDate(cursor.getString(5));
					pvh.setPlayDesc(cursor.getString(6));
					pvh.setCurrent(cursor.getString(7));
					pvh.setLastNum(cursor.getString(8));
					pvh.setPname(cursor.getString(9));
					pvh.setPvideourl(cursor.getString(10));
					pvh.setPdataurl(cursor.getString(11));
					pvh.setPapiurl(cursor.getString(12));
					pvh.setOrderid(cursor.getString(13));
					pvh.setEid(cursor.getString(14));
					pvh.setHost(cursor.getString(15));
					// rType (16) and downloadFlag (18) are read with getInt. title (17) is read
					// with getString even though its column is declared integer, and SQLite
					// converts the stored value.
					pvh.setRType(cursor.getInt(16));
					pvh.setTitle(cursor.getString(17));
					pvh.setDownloadFlag(cursor.getInt(18));
					pvh.setDefinitionName(cursor.getString(19));
					pvh.setDefinitionUrl(cursor.getString(20));
					pvh.setWebType(cursor.getString(21));
					
					result.add(pvh);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(cursor, db);
			}
			// Returns the rows read before any failure, or an empty list.
			return result;
		}
	}
	
	public PlayVideoHistroy getByVidAndOrder(String vid,String orderid){
		synchronized (DbHelper.lock) {
			Cursor cursor = null;
			PlayVideoHistroy pvh = null;
			SQLiteDatabase db = null;
			try {
				db = dbHelper.getReadableDatabase();
				cursor = db.rawQuery("select * from play_video_history where vid =? and orderid = ? ",new String[]{vid,orderid});
				
				// If several rows match, each overwrites pvh, so the last row read wins. The
				// result is null when no row matches or the query fails.
				while(cursor.moveToNext()){
					pvh = new PlayVideoHistroy();
					pvh.setVid(cursor.getString(1));
					pvh.setVideoName(cursor.getString(2));
					pvh.setCover_url(cursor.getString(3));
					pvh.setVType(cursor.getString(4));
					pvh.setPlayDate(cursor.getString(5));
					pvh.setPlayDesc(cursor.getString(6));
					pvh.setCurrent(cursor.getString(7));
					pvh.setLastNum(cursor.getString(8));
					pvh.setPname(cursor.getString(9));
					pvh.setPvideourl(cursor.getString(10));
					pvh.setPdataurl(cursor.getString(11));
					pvh.setPapiurl(cursor.getString(12));
					pvh.setOrderid(cursor.getString(13));
					pvh.setEid(cursor.getString(14));
					pvh.setHost(cursor.getString(15));
					pvh.setRType(cursor.getInt(16));
					pvh.setTitle(cursor.getString(17));
					pvh.setDownloadFlag(cursor.getInt(18));
					pvh.setDefinitionName(cursor.getString(19));
					pvh.setDefinitionUrl(cursor.getString(20));
					pvh.setWebType(cursor.getString(21));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dbHelper.release(cursor, db);
			}
			return pvh;
		}
	}
	
	public int deleteByVids(List<String> vids){
		SQLiteDatabase db = null;
		int result = 0;
		synchronized (DbHelper.lock) {
			try {
				db = dbHelper.getWritableDatabase();
				// Each vid is its own delete with no transaction, so a failure keeps the earlier
				// deletes. A null list throws inside the try and returns 1.
				for(String vid : vids){
					db.execSQL("delete from play_video_history where vid = ? ",new Object[]{vid});
				}
				// The result is 0 on success and 1 on failure; no row count is returned.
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
				// Removes every history row; the result codes are the same as in deleteByVids.
				db.execSQL("delete from play_video_history");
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

}
