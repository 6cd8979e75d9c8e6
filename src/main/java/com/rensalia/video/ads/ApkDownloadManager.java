/*
 * Keeps a per-package registry of APK download tasks and runs at most three of them at a time,
 * feeding a pending queue into a running queue. enqueue registers a task and pulls from the
 * pending queue. remove, cancelTask and cancelAll stop tasks and drop them from both queues, and
 * remove and cancelTask then try to start the next pending task. The public mutators are
 * synchronized on the single instance, which also covers the unsynchronized startNextTask they
 * call. getApkDir and deleteDownloadFiles find and delete the files named after a package.
 */
package com.rensalia.video.ads;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.torbevio.video.model.DownloadApkInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ApkDownloadManager {

	/**
	 * Created lazily by getInstance; the first caller's Context is kept, and Context arguments on
	 * later calls are ignored.
	 */
	private static ApkDownloadManager instance = null;
	/**
	 * Keyed by package name. An entry stays until remove, cancelTask or cancelAll, so getTask and
	 * isDownloading still see tasks that discardPending has taken off both queues.
	 */
	private HashMap<String, DownloadTask> downloadTasks = new HashMap<String, DownloadTask>();
	private ConcurrentLinkedQueue<String> runningPackages = new ConcurrentLinkedQueue<String>();
	private ConcurrentLinkedQueue<String> pendingPackages = new ConcurrentLinkedQueue<String>();
	public Context mContext = null;
	private String apkDirName = "/boba/apk";
	private NotificationHelper downloadStore;

	private ApkDownloadManager(Context context) {
		mContext = context;
		downloadStore = NotificationHelper.getInstance(context);
	}

	public synchronized static ApkDownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloadManager(context);
		}
		return instance;
	}

	/**
	 * 将下载任务加入队列
	 * 
	 * @return 1 已加入队列，2 info 为空，3 任务已在队列中
	 */
	public synchronized int enqueue(DownloadApkInfo info) {
		if (info == null) {
			return 2;
		}
		String pagename = info.getPagename();
		DownloadTask task = getTask(info.getPagename());
		if (task != null) {
			// 如果任务本身在等待队列或者运行队列，不做处理
			if (pendingPackages.contains(info.getPagename()) || runningPackages.contains(info.getPagename())) {
				// Even for a duplicate, a pending task may still be started here if a running slot
				// is free.
				startNextTask();
				return 3;
			}

			// A registered task that is neither pending nor running is replaced by a fresh
			// DownloadTask built from the new info, carrying over the old task's Handler.
			Handler handler = task.getHandler();
			task = new DownloadTask(info, mContext);
			task.setHandler(handler);
			pendingPackages.add(info.getPagename());
			downloadTasks.put(info.getPagename(), task);
		} else {
			task = new DownloadTask(info, mContext);
			pendingPackages.add(pagename);
			downloadTasks.put(pagename, task);
		}
		startNextTask();

		return 1;
	}

	/**
	 * 启动下一个下载任务
	 */
	private void startNextTask() {
		int size = runningPackages.size();
		// Starts at most one task per call: with three running nothing happens, otherwise the head
		// of the pending queue is polled. On an empty queue poll returns null, getTask treats null
		// as blank and returns null, so nothing is started.
		if (size < 3) {
			String pagename = pendingPackages.poll();
			DownloadTask task = getTask(pagename);
			// A polled name with no registered task is dropped from the pending queue without
			// being started.
			if (task != null) {
				runningPackages.add(pagename);
				task.download(new Void[0]);
			}

		}
	}

	public DownloadTask getTask(String pagename) {
		DownloadTask task = null;
		// Null, empty or whitespace-only names never reach the map and yield null.
		if (!DownloadUtils.isBlank(pagename)) {
			task = downloadTasks.get(pagename);
		}
		return task;
	}

	/**
	 * 取消并删除下载任务
	 */
	public synchronized void remove(String pagename) {
		if (pagename != null) {
			DownloadTask task = getTask(pagename);
			if (task != null) {
				// remove uses cancel(true), whereas cancelTask calls stopDownload and also clears
				// the package's notification.
				task.cancel(true);
			}

			downloadTasks.remove(pagename);
			pendingPackages.remove(pagename);
			runningPackages.remove(pagename);

		}
		startNextTask();
	}

	/**
	 * 从等待队列和运行队列中移除，不删除下载任务
	 */
	public synchronized void discardPending(String pagename) {
		// No next task is started here, so a freed running slot stays unused until the next
		// enqueue, remove or cancelTask call.
		if (pagename != null) {
			pendingPackages.remove(pagename);
			runningPackages.remove(pagename);
		}
	}

	/**
	 * 停止并删除下载任务
	 */
	public synchronized void cancelTask(String pagename) {
		if (pagename != null) {
			DownloadTask task = getTask(pagename);
			if (task != null) {
				DownloadApkInfo info = task.getApkInfo();
				task.stopDownload();
				downloadStore.cancelNotification(info.getPagename());
			}
			downloadTasks.remove(pagename);
			pendingPackages.remove(pagename);
			runningPackages.remove(pagename);
		}
		startNextTask();
	}

	/**
	 * 删除所有下载任务
	 */
	public synchronized void cancelAll() {
		// Removing through the key-set iterator also removes the map entry; no next task is
		// started and no notifications are cleared.
		Set<String> pagenames = downloadTasks.keySet();
		Iterator<String> iter = pagenames.iterator();
		while (iter.hasNext()) {
			String pagename = iter.next();
			DownloadTask task = downloadTasks.get(pagename);
			if (task != null) {
				task.cancel(true);
			}
			iter.remove();
			pendingPackages.remove(pagename);
			runningPackages.remove(pagename);
		}
	}



	/**
	 * True for any registered task, whether pending, running or detached by discardPending.
	 */
	public boolean isDownloading(String pagename) {
		boolean result = false;
		if (!TextUtils.isEmpty(pagename)) {
			if (getTask(pagename) != null) {
				result = true;
			}
		}
		return result;
	}


	
    public File getApkDir(){
        File apkDir = null;
         // With external storage mounted the directory is boba/apk under the storage root, created
         // if absent; otherwise the app's private files directory is used.
         if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
             File sdCardDir = Environment.getExternalStorageDirectory();
             apkDir = new File(sdCardDir,apkDirName);
             if(!apkDir.exists()){
                 apkDir.mkdirs();
             }
         }else{
             apkDir = mContext.getFilesDir();
         }
         return apkDir;
    }


	/**
	 * 删除下载apk和临时文件
	 */
	public void deleteDownloadFiles(DownloadInfo app) {
		// Both names come straight from appPackageName, so com.example.app gives
		// com.example.app.apk and com.example.app.tmp.
		String apkName = app.appPackageName + ".apk";
		String tmpName = app.appPackageName + ".tmp";
		File apkDir = getApkDir();
		File apkFile = new File(apkDir, apkName);
		File tmpFile = new File(apkDir, tmpName);

		if (isInsideDir(apkDir, apkFile) && apkFile.exists()) {
			apkFile.delete();
		}

		if (isInsideDir(apkDir, tmpFile) && tmpFile.exists()) {
			tmpFile.delete();
		}
	}

	/**
	 * Compares canonical paths with a trailing separator added, so a name like ../x.apk that
	 * resolves outside dir, or a file in a sibling such as apk2, returns false. A failure to
	 * canonicalize also returns false, and the file is left in place.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
