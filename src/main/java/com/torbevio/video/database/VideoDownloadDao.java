/*
 * Stores video download records in the download_video SQLite table and ties deleting a record to
 * removing its scheduler task and its files on disk. A single lazily created instance holds a
 * DbHelper for SQL access, a SqliteTaskStore for stored tasks, and the DownloadManager singleton.
 * Each SQL method synchronizes on DbHelper.lock, opens the database, runs its statements, prints
 * and swallows any exception, and returns the cursor and database to dbHelper.release in a finally
 * block. Row readers copy columns 0 to 24 by position into a DownVideo and then call ensureSubId;
 * the delete paths pass the resulting getSubId to scheduler.getTaskId. Deleting by id or vid first
 * clears tasks and files, then the rows.
 */
package com.torbevio.video.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbevio.video.download.SqliteTaskStore;
import com.torbevio.video.download.DownloadManager;
import com.torbevio.video.download.TaskStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.DownVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于下载表数据
 */
public class VideoDownloadDao {

    /**
     * Supplies the readable and writable database handles and the release(cursor, db) call used in
     * every finally block here.
     */
    private DbHelper dbHelper;
    /**
     * Task store whose deleteTask receives the id from scheduler.getTaskId, so a stored task is
     * dropped along with its download record.
     */
    private TaskStore repository;
    /**
     * Resolved from the application singleton, not from the Context passed to getInstance; only
     * the two file-deleting methods use it, to map a record's subId to a task id and remove that
     * task.
     */
    public DownloadManager scheduler = DownloadManager.getInstance(YtvideoApplication.getInstance());

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    private static VideoDownloadDao instance = null;

    /**
     * The task store is built from the application context rather than the caller's Context, while
     * DbHelper receives the Context exactly as passed.
     */
    private VideoDownloadDao(Context context) {
        repository = new SqliteTaskStore(context.getApplicationContext());
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * The first call creates the instance; every later call returns that same object and ignores
     * its context argument.
     */
    public static VideoDownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDownloadDao(context);
        }
        return instance;
    }

    /**
     * Works as a replace keyed on the (vid, pname) pair: rows with that pair are deleted and the
     * new row is inserted in one transaction. Returns true when both statements run, and false
     * after printing the trace when anything throws.
     */
    public boolean insert(DownVideo downVideo) {

        synchronized (DbHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // Deleting first keeps one row per vid and pname pair for inserts made here; e.g.
                // inserting vid "a" with pname "p1" twice leaves one row, while vid "a" with pname
                // "p2" adds a second row next to it.
                db.execSQL(
                        "delete from download_video where vid = ? and pname=?",
                        new Object[]{downVideo.getVid(), downVideo.getPname()});
                // The 25 placeholders match the 25 listed column names in order, and the id column
                // is not listed, so its value comes from the table definition; a new column needs
                // its name, a placeholder and a getter at the same position.
                db.execSQL(
                        "insert into download_video(vid,sid,videoName,videoLogo,vType,pname,downloadUrl,"
                                + "currentProgress,totalProgress,downState,downTime,downDesc,lastNum,localSaveFilePath,"
                                + "pvideourl,pdataurl,papiurl,orderid,eid,host,rType,title,downloadFlag,webType,subId)"
                                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{downVideo.getVid(), downVideo.getSid(), downVideo.getVideoName(),
                                downVideo.getVideoLogo(), downVideo.getVType(), downVideo.getPname(),
                                downVideo.getDownloadUrl(), downVideo.getCurrentProgress(),
                                downVideo.getTotalProgress(), downVideo.getDownState(), downVideo.getDownTime(),
                                downVideo.getDownDesc(), downVideo.getLastNum(), downVideo.getLocalSaveFilePath(),
                                downVideo.getPvideourl(), downVideo.getPdataurl(), downVideo.getPapiurl(),
                                downVideo.getOrderid(), downVideo.getEid(), downVideo.getHost(),
                                downVideo.getrType(), downVideo.getTitle(), downVideo.getDownloadFlag(),
                                downVideo.getWebType(), downVideo.getSubId()});
                // The transaction must be marked successful before endTransaction or both
                // statements are rolled back; if either execSQL throws, these calls are skipped
                // and control goes to the catch.
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Null is passed as the cursor because no query ran; this runs on success and on
                // failure alike.
                dbHelper.release(null, db);
            }
            return false;
        }
    }

    /**
     * Changes only downState on the rows matching vid and pname. Returns true even when no row
     * matches, since execSQL reports no affected-row count; false only when an exception is
     * thrown.
     */
    public boolean updateState(DownVideo video) {

        synchronized (DbHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                db.execSQL(
                        "update download_video  set downState = ? where vid =? and pname = ? ",
                        new Object[]{video.getDownState(), video.getVid(), video.getPname()});
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(null, db);
            }
            return false;
        }
    }

    /**
     * Writes both progress values from the given object onto the rows matching vid and pname; the
     * return value follows the same rule as updateState, true unless something throws.
     */
    public boolean updateProgress(DownVideo video) {
        synchronized (DbHelper.lock) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                db.execSQL(
                        "update download_video  set currentProgress = ?, totalProgress = ? where vid =? and pname = ? ",
                        new Object[]{video.getCurrentProgress(), video.getTotalProgress(), video.getVid(), video.getPname()});
                db.setTransactionSuccessful();
                db.endTransaction();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(null, db);
            }
            return false;
        }
    }

    /**
     * Returns every row with no filter and no ORDER BY, so the order is whatever SQLite yields.
     * The list is never null: if the read fails partway, it holds the rows mapped before the
     * exception.
     */
    public List<DownVideo> queryAll() {
        synchronized (DbHelper.lock) {
            List<DownVideo> downVideos = new ArrayList<DownVideo>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery("select * from download_video ", null);
                while (c.moveToNext()) {
                    DownVideo downVideo = new DownVideo();
                    // Columns are read by position from select *, so the mapping depends on the
                    // table's column order; indexes 10, 21 and 23 are read as ints and the rest as
                    // strings. Every reader in this class repeats this same mapping, so a column
                    // change must be applied to all of them.
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));

                    // Runs after all the setters, so it sees the fully filled record; the delete
                    // paths rely on getSubId of records built this way.
                    downVideo.ensureSubId();
                    downVideos.add(downVideo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // Both the cursor and the database are handed back here, also when mapping fails
                // partway through the rows.
                dbHelper.release(c, db);

            }
            return downVideos;
        }

    }

    /**
     * 根据downState 查询ArrayList
     */
    public List<DownVideo> queryByState(int state) {
        // The state is bound as text via state + "", e.g. 3 becomes "3". Returns an empty list
        // when nothing matches or the query fails.
        synchronized (DbHelper.lock) {
            List<DownVideo> downVideos = new ArrayList<DownVideo>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery("select * from download_video where downState = ? ",
                        new String[]{state + ""});

                while (c.moveToNext()) {
                    DownVideo downVideo = new DownVideo();
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));

                    downVideo.ensureSubId();
                    // downState 为 3 时按 vid 去重
                    if (state == 3) {
                        // For state 3 only, the first row read for each vid is kept and later rows
                        // with that vid are dropped; e.g. rows (a, p1), (a, p2), (b, p1) give two
                        // entries, a/p1 and b/p1. Every other state keeps all matching rows.
                        if (!containsVid(downVideos, downVideo.getVid())) {
                            downVideos.add(downVideo);
                        }
                    } else {
                        downVideos.add(downVideo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideos;
        }
    }

    /**
     * 根据downState 和 vid 查询ArrayList
     */
    public List<DownVideo> queryByStateAndVid(int state, String vid) {
        // Both arguments are bound as text. Since rows are keyed by vid and pname together, one
        // vid can return several rows, one per pname; the list is empty when nothing matches or
        // the query fails.
        synchronized (DbHelper.lock) {
            List<DownVideo> downVideos = new ArrayList<DownVideo>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery(
                        "select * from download_video where downState = ? and vid = ? ",
                        new String[]{state + "", vid});

                while (c.moveToNext()) {
                    DownVideo downVideo = new DownVideo();
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));
                    downVideo.ensureSubId();
                    downVideos.add(downVideo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideos;
        }
    }

    /**
     * 根据downState 和 vid 查询 ONE
     */
    public DownVideo queryOneByStateAndVid(int state, int id) {
        // The int argument is converted to text and matched against the vid column, e.g. 42 binds
        // "42". Returns null when no row matches or the query fails.
        synchronized (DbHelper.lock) {
            DownVideo downVideo = null;
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery(
                        "select * from download_video where downState = ? and vid = ? ",
                        new String[]{state + "", id + ""});

                while (c.moveToNext()) {
                    // A new object is made for each row and overwrites the variable, so when
                    // several rows match, the last one returned is the result.
                    downVideo = new DownVideo();
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));
                    downVideo.ensureSubId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideo;
        }
    }

    /**
     * 根据downState 和 pname 查询 ONE
     */
    public DownVideo queryOneByStateAndPname(int state, String pname) {
        // Finds a row by state and pname, both bound as text. As in queryOneByStateAndVid, the
        // last matching row wins, and the result is null when no row matches.
        synchronized (DbHelper.lock) {
            DownVideo downVideo = null;
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery(
                        "select * from download_video where downState = ? and pname = ? ",
                        new String[]{state + "", pname});

                while (c.moveToNext()) {
                    downVideo = new DownVideo();
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));
                    downVideo.ensureSubId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideo;
        }
    }

    /**
     * 根据vid查询ArrayList
     */
    public List<DownVideo> queryByVid(String vid) {
        // Returns every row with this vid, whatever its state or pname; deleteFilesByVids uses
        // this to find all records behind a vid.
        synchronized (DbHelper.lock) {
            List<DownVideo> downVideos = new ArrayList<DownVideo>();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery(
                        "select * from download_video where vid = ? ",
                        new String[]{vid});

                while (c.moveToNext()) {
                    DownVideo downVideo = new DownVideo();
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));
                    downVideo.ensureSubId();
                    downVideos.add(downVideo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideos;
        }
    }

    /**
     * 根据id删除
     */
    public int deleteByIds(List<Integer> list) {
        // Returns 0 on success and 1 on any exception. Task and file cleanup runs before the
        // transaction opens, so an exception there returns 1 before any row is deleted. The nested
        // queryById calls take DbHelper.lock again on the same thread, which works because Java
        // monitors are reentrant.
        synchronized (DbHelper.lock) {
            SQLiteDatabase db = null;
            try {
                deleteFilesByIds(list);
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                // All per-id deletes share one transaction, and an id with no row deletes nothing.
                // An empty list commits an empty transaction and returns 0.
                for (Integer id : list) {
                    db.execSQL("delete from download_video where id = ? ",
                            new Object[]{id});
                }
                db.setTransactionSuccessful();
                db.endTransaction();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            } finally {
                dbHelper.release(null, db);
            }
        }
    }

    /**
     * 根据vid删除任务和文件
     */
    public void deleteFilesByVids(List<String> list) {
        // Takes no lock of its own; each queryByVid call locks separately. For each vid, every
        // matching record's task is removed and its files are deleted; rows stay in the table.
        for (int i = 0; i < list.size(); i++) {
            List<DownVideo> ldvs = queryByVid(list.get(i));
            if (ldvs != null && ldvs.size() > 0) {
                for (int j = 0; j < ldvs.size(); j++) {
                    // This method and deleteFilesByIds both pass the record's subId and the same
                    // constant to getTaskId, so each path resolves the same task for a given
                    // record.
                    long taskId = scheduler.getTaskId(ldvs.get(j).getSubId(), 1);
                    // The stored task is deleted before the scheduler drops it, the same order as
                    // in deleteFilesByIds.
                    repository.deleteTask(taskId);
                    scheduler.removeTask(taskId);
                    String downloadurl = ldvs.get(j).getLocalSaveFilePath();
                    // The partial file is the saved path with ".zdt" appended, e.g. /x/v.mp4 gives
                    // /x/v.mp4.zdt; both files are deleted only if they exist, and the boolean
                    // results of delete are ignored.
                    File zdtfile = new File(downloadurl + ".zdt");
                    File file = new File(downloadurl);
                    if (zdtfile != null && zdtfile.exists()) {
                        zdtfile.delete();
                    }
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 根据id删除任务和文件
     */
    public void deleteFilesByIds(List<Integer> list) {
        // Each id is turned into text for queryById, and the task is resolved and removed before
        // the path check, in the same order as in deleteFilesByVids.
        for (int i = 0; i < list.size(); i++) {
            DownVideo downVideo = queryById(list.get(i) + "");
            long taskId = scheduler.getTaskId(downVideo.getSubId(), 1);
            repository.deleteTask(taskId);
            scheduler.removeTask(taskId);
            // File removal runs only when a save path is stored; the same ".zdt" sibling rule as
            // in deleteFilesByVids applies.
            if (downVideo != null && downVideo.getLocalSaveFilePath() != null) {
                String downloadurl = downVideo.getLocalSaveFilePath();
                File zdtfile = new File(downloadurl + ".zdt");
                File file = new File(downloadurl);
                if (zdtfile != null && zdtfile.exists()) {
                    zdtfile.delete();
                }
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
        }

    }

    /**
     * 根据id查询
     */
    public DownVideo queryById(String id) {
        // This reader starts from a new DownVideo instead of null, so it never returns null: with
        // no match, the object comes back with no setter and no ensureSubId applied, and with
        // several matches the last row's values overwrite the earlier ones.
        synchronized (DbHelper.lock) {
            DownVideo downVideo = new DownVideo();
            SQLiteDatabase db = null;
            Cursor c = null;
            try {
                db = dbHelper.getReadableDatabase();
                c = db.rawQuery(
                        "select * from download_video where id = ? ",
                        new String[]{id});

                while (c.moveToNext()) {
                    downVideo.setId(c.getInt(0));
                    downVideo.setVid(c.getString(1));
                    downVideo.setSid(c.getString(2));
                    downVideo.setVideoName(c.getString(3));
                    downVideo.setVideoLogo(c.getString(4));
                    downVideo.setVType(c.getString(5));
                    downVideo.setPname(c.getString(6));
                    downVideo.setDownloadUrl(c.getString(7));
                    downVideo.setCurrentProgress(c.getString(8));
                    downVideo.setTotalProgress(c.getString(9));
                    downVideo.setDownState(c.getInt(10));
                    downVideo.setDownTime(c.getString(11));
                    downVideo.setDownDesc(c.getString(12));
                    downVideo.setLastNum(c.getString(13));
                    downVideo.setLocalSaveFilePath(c.getString(14));
                    downVideo.setPvideourl(c.getString(15));
                    downVideo.setPdataurl(c.getString(16));
                    downVideo.setPapiurl(c.getString(17));
                    downVideo.setOrderid(c.getString(18));
                    downVideo.setEid(c.getString(19));
                    downVideo.setHost(c.getString(20));
                    downVideo.setrType(c.getInt(21));
                    downVideo.setTitle(c.getString(22));
                    downVideo.setDownloadFlag(c.getInt(23));
                    downVideo.setWebType(c.getString(24));
                    downVideo.ensureSubId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dbHelper.release(c, db);
            }
            return downVideo;
        }
    }

    /**
     * 删除
     */
    public int deleteByVids(List<String> list) {
        synchronized (DbHelper.lock) {
            SQLiteDatabase db = null;
            try {
                // Task and file removal covers every row with each vid, whatever its downState,
                // and the statement below removes all those rows as well, so no row is left
                // pointing at missing files.
                deleteFilesByVids(list);
                // Each vid is deleted by its own statement with no transaction, so an exception
                // partway leaves earlier vids' rows deleted and returns 1. The writable database
                // is fetched on each pass, so the finally block releases the handle from the last
                // pass, or null when the list is empty.
                for (String vid : list) {
                    db = dbHelper.getWritableDatabase();
                    db.execSQL("delete from download_video where vid = ?",
                            new Object[]{vid});
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            } finally {
                dbHelper.release(null, db);
            }
        }
    }

    /**
     * Linear scan calling equals on each entry's vid; e.g. entries with vids a and b and the
     * argument "b" give true on the second check. An empty list gives false. It takes no lock and
     * is used by queryByState for state 3.
     */
    public boolean containsVid(List<DownVideo> ldvs, String vid) {
        boolean result = false;
        for (DownVideo dv : ldvs) {
            if (dv.getVid().equals(vid)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
