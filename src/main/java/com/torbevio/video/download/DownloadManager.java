/*
 * Runs one process-wide download manager on top of AbstractDownloader and keeps its tasks in a
 * SqliteTaskStore. Callers name tasks by a (subId, type) pair, and taskIdMap turns that pair's
 * combined key into the task id. onTaskAdded fills the map and removeTask clears it. The first
 * getInstance reloads stored tasks: any task whose status is not 3 is set to 2, and the id counter
 * resumes past the highest stored id. Completing a task, or stopping one the base class could not
 * stop, runs cleanup and then notifyFinished.
 */
package com.torbevio.video.download;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager extends AbstractDownloader {

	/**
	 * Starts at 0, but restoreTasks resets it to one above the largest restored id, so new ids do
	 * not clash with stored ones.
	 */
	private static final AtomicLong idCounter = new AtomicLong(0);
	public static long nextId() {
		return idCounter.getAndIncrement();
	}
	
	private static volatile DownloadManager instance;
	
	/**
	 * Double-checked locking on the volatile instance. restoreTasks runs before the field is
	 * assigned, so other threads never see a manager whose tasks are only half restored. Only the
	 * application context is kept.
	 */
	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					DownloadManager manager = new DownloadManager(context.getApplicationContext());
					manager.restoreTasks();
					instance = manager;
				}
			}
		}
		return instance;
	}

	private DownloadManager(Context context) {
		mContext = context;
		store = new SqliteTaskStore(mContext.getApplicationContext());
		register(this);
	}

	
	public void release() {
		store.close();
	}
	public TaskStore getStorage() {
		return store;
	}
	public boolean addTask(DownloadInfo info) {
		return addTask(info, true);
	}
	
	/**
	 * The task first takes the id already mapped to its (subId, type), or -1. If hasTask reports
	 * no such task, a fresh id is drawn and the task is written to the store; otherwise the
	 * existing id is reused.
	 */
	public boolean addTask(DownloadInfo info, boolean callback) {
		String path = info.getFileSavePath();
		DownloadTask task = new DownloadTask(info, path, -1, store, this);
		task.setId(getTaskId(info.getSubId(), info.getType()));
		if (!hasTask(task)) {
			task.setId(nextId());
			store.insertTask(task.getInfo(), task.getFileSavePath());
		}
		return onTaskAdded(task, callback);
	}

	@Override
	public boolean onTaskAdded(Task task, boolean callback) {
		boolean success = super.onTaskAdded(task, callback);
		if (success) {
			DownloadInfo info = ((DownloadTask)task).getInfo();
			// The map is updated only when the base class accepted the task.
			long key = keyOf(info.getSubId(), info.getType());
			
			taskIdMap.put(key, task.getId());
		}
		return success;
	}
	
	@Override
	public boolean removeTask(long taskId) {
		boolean success = super.removeTask(taskId);
		if (success) {
			// ConcurrentHashMap iterators allow removal while iterating, so every key that maps to
			// the removed id is dropped.
			Iterator<Map.Entry<Long, Long>> iterator = taskIdMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry<Long, Long> entry = iterator.next();
				if (entry.getValue() == taskId) {
					long value = entry.getKey();
					iterator.remove();
					taskIdMap.remove(value);
				}
			}
		}
		return success;
	}

	private long keyOf(long subId, int type) {
		// Packs the pair into one map key; for example, subId 2 and type 3 give 7219*2+3 = 14441.
		return 7219 * subId + type;
	}
	
	public long getTaskId(long subId, int type) {
		long key = keyOf(subId, type);
		Long id = taskIdMap.get(key);
		// -1 means no task is registered for this pair.
		return id == null ? -1 : id;
	}
	
	public Task getTask(long subId, int type) {
		long taskId = getTaskId(subId, type);
		return findTask(taskId);
	}
	
	public int getTaskStatus(long subId, int type) {
		long taskId = getTaskId(subId, type);
		return getStatus(taskId);
	}
	
	private void restoreTasks() {
		// Reloaded tasks are registered with callback false, so no add notifications fire during
		// startup.
		List<DownloadTask> tasks = store.queryTasks(store, this);
		long id = 0;
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = tasks.get(i);
			if (task.getId() > id)
				id = task.getId();
			if (task.getStatus() != 3)
				task.setStatus(2);
			onTaskAdded(task, false);
		}
		// For example, stored ids 0, 4 and 7 leave the counter at 8.
		idCounter.set(id + 1);
	}
	
	@Override
	protected void onTaskDeleted(long taskId) {
		super.onTaskDeleted(taskId);
		// The store row is removed only after the base class has handled the deletion.
		store.deleteTask(taskId);
	}
	
	@Override
	protected void onTaskCancelled(Task task) {
		super.onTaskCancelled(task);
		if (task instanceof DownloadTask) {
			DownloadTask dltask = (DownloadTask)task;
			dltask.onCancel(dltask.getId());
		}
	}

	@Override
	public boolean stopTask(long taskId) {
		// If the base class cannot stop the task, this still returns true and finishes the
		// download, unless the task exists with status 4. Only that case returns false.
		boolean bret = super.stopTask(taskId);
		if (!bret) {
			Task task = findTask(taskId);
			if (task != null && task.getStatus() != 4) {
				finishDownload();
			}
			else if (task == null) {
				finishDownload();
			}
			else {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onComplete(long taskId) {
		super.onComplete(taskId);
		finishDownload();
	}

	private void finishDownload() {
		cleanup();
		notifyFinished();
	}
	
	/**
	 * Maps keyOf(subId, type) to the task id.
	 */
	private ConcurrentHashMap<Long, Long> taskIdMap = new ConcurrentHashMap<Long, Long>();
	
	private static final byte[] lock = new byte[0];
	
	private Context mContext;
	private TaskStore store;
}
