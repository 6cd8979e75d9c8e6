package com.torbevio.video.download;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Where download tasks are kept between runs. COLUMNS is the column order of the
 * file_download_task table that queryTasks and fillTask read by index.
 */
public interface TaskStore extends Transactional {

	String[] COLUMNS = { "_id", "url", "len", "len_formated", "state", "save_file", "start_pos", "name",
			"_int1", "_int2", "_int3", "_int4", "data1", "data2", "data3", "data4", "data5", "add_time",
			"done_time", "sub_id", "sub_type" };

	SQLiteDatabase getDatabase();

	SQLiteDatabase openWritableDatabase();

	boolean isOpened();

	void close();

	void insertTask(DownloadInfo task, String filePath);

	void updateUrl(long id, String url);

	void updateSize(long id, long size);

	void updateStartPos(long id, long startPos);

	void updateState(long id, int status);

	void deleteTask(long id);

	DownloadTask fillTask(long id, DownloadTask task);

	List<DownloadTask> queryTasks(TaskStore store, Downloader.TaskListener taskListener);
}
