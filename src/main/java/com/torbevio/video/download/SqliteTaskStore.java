/*
 * Persists download tasks as rows of one SQLite table keyed by _id, and rebuilds DownloadTask
 * objects from those rows. insertTask adds a row, the single-column update methods change it as a
 * download progresses, deleteTask removes it, and queryTasks reads every row back while fillTask
 * refreshes one task. Every statement and transaction call goes through the handle opened once in
 * the constructor, so after close the store can no longer serve them. Cursor reads use fixed
 * column indexes, so they depend on the order of COLUMNS.
 */
package com.torbevio.video.download;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps download tasks in the "file_download_task" table. Every read, write and transaction uses
 * connection, the database opened in the constructor.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SqliteTaskStore implements TaskStore {
    /**
     * Helper that every getWritableDatabase call goes through.
     */
    private DatabaseHelper database;
    /**
     * Handle used for all statements; only isOpened and close check it for null.
     */
    private SQLiteDatabase connection;
    
    public SqliteTaskStore(Context context) {
        database = new DatabaseHelper(context);
        connection = getDatabase();
    }
    
    /**
     * Asks the helper for a writable database on each call instead of returning connection.
     */
    @Override
    public SQLiteDatabase getDatabase() {
        return database.getWritableDatabase();
    }
    
    @Override
    public SQLiteDatabase openWritableDatabase() {
        return database.getWritableDatabase();
    }

    @Override
    public boolean isOpened() {
        // Gives false when connection is null; otherwise reports whether the handle is still open.
        return connection == null ? false : connection.isOpen();
    }
    
    @Override
    public void close() {
        // The open check makes a second close call do nothing.
        if (connection != null && connection.isOpen()) {
            connection.close();
        }
    }
    
    /**
     * With SQLite, changes made between begin and end are committed only if
     * setTransactionSuccessful was called before endTransaction; otherwise they roll back.
     */
    @Override
    public void beginTransaction(){
        connection.beginTransaction();
    }
    
    @Override
    public void setTransactionSuccessful(){
        connection.setTransactionSuccessful();
    }
    
    // Ends the transaction begun with beginTransaction.
    @Override
    @SuppressLint("NewApi")
    public void endTransaction(){
        connection.endTransaction();
    }

    /**
     * Writes a new row with start_pos 0, state 2 and done_time 0. When filePath is null, save_file
     * falls back to the task's own save path. SQLiteDatabase.insert signals a failure such as a
     * duplicate _id by returning -1 instead of throwing, and no row is added.
     */
    @Override
    public void insertTask(DownloadInfo task, String filePath) {
        ContentValues values = new ContentValues();
        values.put("_id", task.getId());
        values.put("url", task.getUrl());
        values.put("start_pos", 0);
        values.put("state", 2);
        values.put("name", task.getName());
        values.put("len", task.getSize());
        values.put("len_formated", task.getFormatedSize());
        values.put("save_file", filePath == null ? task.getFileSavePath() : filePath);
        values.put("_int1", task.getLong1());
        values.put("_int2", task.getLong2());
        values.put("_int3", task.getLong3());
        values.put("_int4", task.getLong4());
        values.put("data1", task.getData1());
        values.put("data2", task.getData2());
        values.put("data3", task.getData3());
        values.put("data4", task.getData4());
        values.put("data5", task.getData5());
        values.put("sub_id", task.getSubId());
        values.put("sub_type", task.getType());
        // One clock reading is stored in both the row and the task, so their add times agree.
        long ti = System.currentTimeMillis();
        values.put("add_time", ti);
        values.put("done_time", 0);
        task.setAddTime(ti);
        connection.insert("file_download_task", null, values);
    }
    
    @Override
    public void updateUrl(long id, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        // The id is built into the where clause, so if no row has that _id, nothing changes.
        connection.update("file_download_task", values, "_id=" + id, null);
    }
    
    @Override
    public void updateSize(long id, long size) {
        ContentValues values = new ContentValues();
        values.put("len", size);
        connection.update("file_download_task", values, "_id=" + id, null);
    }
    
    /**
     * Records how far the download has got; fillTask and queryTasks read this value back as the
     * start position.
     */
    @Override
    public void updateStartPos(long id, long startPos) {
        ContentValues values = new ContentValues();
        values.put("start_pos", startPos);
        connection.update("file_download_task", values, "_id=" + id, null);
    }
    
    /**
     * queryTasks applies this stored value to the task status.
     */
    @Override
    public void updateState(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("state", status);
        connection.update("file_download_task", values, "_id=" + id, null);
    }

    @Override
    public void deleteTask(long id) {
        connection.delete("file_download_task", "_id=" + id, null);
    }
    
    /**
     * Refreshes only the size and start position of a task from its row. If no row matches, the
     * task is returned unchanged.
     */
    @Override
    public DownloadTask fillTask(long id, DownloadTask task) {
        Cursor c = this.connection.query("file_download_task", COLUMNS, "_id=" + id, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                DownloadInfo info = task.getInfo();
                // These are the same indexes queryTasks reads as size and start position. The size
                // goes to both the info and the task.
                long size = c.getLong(2);
                info.setSize(size);
                long startPos = c.getLong(6);
                task.setStartPos(startPos);
                task.setSize(size);
            }
            c.close();
        }
        return task;
    }
    
    /**
     * Builds one DownloadTask per row in ascending _id order, each linked to the given store and
     * listener. An empty table gives an empty list.
     */
    @Override
    public List<DownloadTask> queryTasks(TaskStore store, Downloader.TaskListener taskListener) {
        List<DownloadTask> list = new ArrayList<DownloadTask>();
        Cursor c = this.connection.query("file_download_task", COLUMNS, null, null, null, null, "_id ASC");
        if (c != null) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                long id = c.getLong(0);
                info.setId(id);
                info.setUrl(c.getString(1));
                long size = c.getLong(2);
                info.setSize(size);
                info.setFormatedSize(c.getString(3));
                info.setName(c.getString(7));
                // The extra long and string columns are read through CursorReader, while the fixed
                // columns are read straight from the cursor.
                info.setLong1(CursorReader.readLong(c, 8));
                info.setLong2(CursorReader.readLong(c, 9));
                info.setLong3(CursorReader.readLong(c, 10));
                info.setLong4(CursorReader.readLong(c, 11));
                info.setData1(CursorReader.readString(c, 12));
                info.setData2(CursorReader.readString(c, 13));
                info.setData3(CursorReader.readString(c, 14));
                info.setData4(CursorReader.readString(c, 15));
                info.setData5(CursorReader.readString(c, 16));
                info.setSubId(c.getLong(19));
                info.setType(c.getInt(20));
                info.setAddTime(c.getLong(17));
                info.setDoneTime(c.getLong(18));
                
                // Path, status and start position belong to the task, not the DownloadInfo, so
                // they are passed to the constructor or set on the task afterward.
                String filePath = c.getString(5);
                int status = c.getInt(4);
                long startPos = c.getLong(6);
                
                DownloadTask task = new DownloadTask(info, filePath, startPos, store, taskListener);
                task.setStatus(status);
                task.setSize(size);
                task.setId(id);
                list.add(task);
            }
        }
        // The cursor is closed even when the loop found no rows.
        if (c != null) {
            c.close();
        }
        return list;
    }
}
