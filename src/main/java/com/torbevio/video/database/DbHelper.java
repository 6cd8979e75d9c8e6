/*
 * Opens the SQLite file boba.db at schema version 4, in a directory chosen by storage state. It
 * creates four tables: search history, collected videos, play history and downloads. On upgrade it
 * drops all four tables and creates them again. The DAOs share the single instance and the static
 * lock: each one synchronizes on lock, opens the database through this helper, and passes its
 * cursor and database to release, which closes them.
 */
package com.torbevio.video.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.Logger.LogLevel;

import java.io.File;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * The stored version is compared with this number when the database opens; a higher number
     * here runs onUpgrade, which drops every table and its rows.
     */
    private static final int DB_VERSION = 4;
    private static final String DB_NAME = "boba.db";
    
    /**
     * Serves only as a monitor that every DAO synchronizes on, so all their database blocks
     * exclude each other.
     */
    public static byte[] lock = new byte[1];
    
    private static DbHelper instance;

    private DbHelper(Context context) {
        // super receives the full file path built by getDbPath, not a bare file name.
        super(context, DbHelper.getDbPath(context), null, DB_VERSION);
    }
    
    /**
     * The first Context creates the helper; later calls reuse it and ignore their argument.
     */
    public static DbHelper getInstance(Context context){
    	if(instance == null){
    		instance = new DbHelper(context);
    	}
    	return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this again safely after dropping the tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
	        			+ "search_history(id integer primary key autoincrement,search_key varchar(100),search_time varchar(30));");
        // The column order here fixes the cursor indexes CollectDao reads: id is 0, vid is 1 and
        // desc is 13.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
	        			+ "collect_video(id integer primary key autoincrement,vid varchar(100),name varchar(100),cover_url varchar(100),actors varchar(100),mTypeName varchar(100),yearName varchar(100),playNum varchar(100),isEnd varchar(100),lastNum varchar(100),director varchar(100),areaName varchar(100),vType varchar(100),desc varchar(3000));");
        // PlayHistoryDao reads these columns by position. For example, index 16 is rType, 18 is
        // downloadFlag and 21 is webType.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
        				+ "play_video_history(id integer primary key autoincrement,vid varchar(100),videoName varchar(100),cover_url varchar(100),vType varchar(100),playDate varchar(100),playDesc varchar(100),current varchar(100),lastNum varchar(100),pname varchar(100),pvideourl varchar(100),pdataurl varchar(100),papiurl varchar(100),orderid varchar(100),eid varchar(100),host varchar(100),rType integer,title integer,downloadFlag varchar(100),definitionName varchar(10),definitionUrl varchar(10),webType varchar(100));");
        // No DAO shown here uses this table; like the others, it exists only after onCreate runs.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "download_video(id integer primary key autoincrement,vid varchar(100),sid varchar(100),videoName varchar(100),videoLogo varchar(100),vType varchar(100),pname varchar(100),downloadUrl varchar(1000),currentProgress varchar(100),totalProgress varchar(100),downState integer,downTime varchar(100),downDesc varchar(100),lastNum varchar(100),localSaveFilePath varchar(100),pvideourl varchar(100),pdataurl varchar(100),papiurl varchar(100),orderid varchar(100),eid varchar(100),host varchar(100),rType integer,title integer,downloadFlag varchar(100),webType varchar(100),subId varchar(100));");
       
        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {	
    	// All four tables are dropped before they are recreated, so every stored row is lost on a
    	// version change.
    	db.execSQL("drop table if exists search_history");
    	db.execSQL("drop table if exists collect_video");
        db.execSQL("drop table if exists play_video_history");
        db.execSQL("drop table if exists download_video");
        this.onCreate(db);
        
        // Logs only when moving to a higher version.
        if(newVersion > oldVersion){//版本更新
        	Logger.log(LogLevel.INFO , "数据库升级");
        }
    }

    
    /**
     * Returns the CREATE TABLE text that SQLite keeps for tableName. It returns null when the
     * table is missing or the query fails, and errors are ignored. Only the cursor is closed here;
     * the caller still owns db.
     */
    public String getTableSql(SQLiteDatabase db,String tableName) {
        Cursor c = null;
        
        String sql = null;
        try {
            // sqlite_master 系统表存储了所有创建的表的信息,查询该表
            // where tbl_name=? and type=? 使用参数来传递查询条件。
            c = db.rawQuery(
                    "select sql from sqlite_master where tbl_name=? and type=?",
                    new String[] { tableName, "table" });
            if (c.moveToNext()) {
                sql = c.getString(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return sql;
    }
    
    /**
     * Either argument may be null. A transaction left open on the database is ended first. Errors
     * while closing are logged and swallowed.
     */
    public void release(Cursor cursor,SQLiteDatabase db) {
    	try {
    		if (cursor != null) {
        		cursor.close();
        	}
        	
        	if (db != null) {
        		// If the caller marked the transaction successful, as PlayHistoryDao.save does,
        		// ending it commits. Otherwise ending it rolls back.
        		if (db.inTransaction()) {
        			db.endTransaction();
        		}
        		// After the close, the next getWritableDatabase or getReadableDatabase call opens
        		// the file again.
        		db.close();
        	}
		} catch (Exception e) {
			Logger.log(LogLevel.ERROR ,"Create Sqlite DBConnection is error");
			e.printStackTrace();
		}
    }
    
    /**
	 * 获取数据库路径
	 */
	private static String getDbPath(Context context){
		// Uses the external app directory when external storage is mounted, and otherwise the
		// app's internal files directory. For example, the internal case gives
		// <filesDir>/boba/database/boba.db.
		boolean SDCacheExist = android.os.Environment.MEDIA_MOUNTED
				.equals(android.os.Environment.getExternalStorageState());
		String dir="";
		if(SDCacheExist){
			dir= StoragePaths.appDir + "/database/";
			
		}else{
			dir= context.getFilesDir().getPath() + "/boba" + "/database/";
			
		}
		File tmpFile = new File(dir);
		if (!tmpFile.exists()) {
			// Creates the whole directory chain so the database file can be created inside it.
			tmpFile.mkdirs();
		}
		// The result is always the chosen directory followed by boba.db.
		return dir+DB_NAME;
	}
    
}
