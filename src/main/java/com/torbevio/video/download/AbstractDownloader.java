package com.torbevio.video.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the tasks in the order they were added and runs at most maxDownloadCount of them at once;
 * the others wait (status 4). Tasks report to the downloader on their own threads; the downloader
 * passes each event on to the registered DownloadUiListeners on the main thread.
 */
public abstract class AbstractDownloader implements Downloader.TaskListener {

	/** A task the downloader runs. Status: -1 failed, 0 preparing, 1 downloading, 2 paused, 3 finished, 4 waiting. */
	public interface Task extends Runnable {
		long getId();
		int getStatus();
		void setStatus(int status);
		void cancel();
		void restore();
	}

	/** Hears the downloader's events on the main thread. */
	public static abstract class DownloadUiListener implements DownloadListener {
	}

	private final List<Task> tasks = new CopyOnWriteArrayList<Task>();
	private final List<Task> running = new CopyOnWriteArrayList<Task>();
	private final List<DownloadUiListener> uiListeners = new CopyOnWriteArrayList<DownloadUiListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ExecutorService executor;
	private int maxDownloadCount = 1;

	/** Gives the downloader the threads its tasks run on. */
	protected void register(AbstractDownloader downloader) {
		downloader.executor = Executors.newCachedThreadPool();
	}

	public void registerListener(DownloadUiListener listener) {
		if (!uiListeners.contains(listener)) {
			uiListeners.add(listener);
		}
	}

	public void unregisterListener(DownloadUiListener listener) {
		uiListeners.remove(listener);
	}

	public void setMaxDownloadCount(int count) {
		maxDownloadCount = count;
		notifyFinished();
	}

	public Task findTask(long taskId) {
		for (Task task : tasks) {
			if (task.getId() == taskId) {
				return task;
			}
		}
		return null;
	}

	public boolean hasTask(Task task) {
		return findTask(task.getId()) != null;
	}

	/** The task's status, or -1 when there is no such task. */
	public int getStatus(long taskId) {
		Task task = findTask(taskId);
		return task == null ? -1 : task.getStatus();
	}

	/** How many tasks are preparing, downloading or waiting. */
	public int getTaskCount() {
		int count = 0;
		for (Task task : tasks) {
			int status = task.getStatus();
			if (status == 0 || status == 1 || status == 4) {
				count++;
			}
		}
		return count;
	}

	public String getDebugInfo() {
		StringBuilder sb = new StringBuilder();
		for (Task task : tasks) {
			sb.append(task.getId()).append(':').append(task.getStatus()).append(' ');
		}
		return sb.append("running ").append(running.size()).toString();
	}

	/** Adds a task; a waiting one is started when a slot is free. A task whose id is there already is refused. */
	public boolean onTaskAdded(Task task, boolean callback) {
		if (hasTask(task)) {
			return false;
		}
		tasks.add(task);
		if (callback) {
			onAdd(task.getId());
		}
		notifyFinished();
		return true;
	}

	public boolean removeTask(long taskId) {
		Task task = findTask(taskId);
		if (task == null) {
			return false;
		}
		task.cancel();
		tasks.remove(task);
		onTaskDeleted(taskId);
		onRemove(taskId);
		return true;
	}

	/** Stops a running or waiting task: it is paused (status 2). */
	public boolean stopTask(long taskId) {
		Task task = findTask(taskId);
		if (task == null) {
			return false;
		}
		int status = task.getStatus();
		if (status == 0 || status == 1) {
			task.cancel();
			return true;
		}
		if (status == 4) {
			task.cancel();
			onTaskCancelled(task);
			return true;
		}
		return false;
	}

	/** Puts a paused or failed task back in the queue. */
	public boolean resumeTask(long taskId) {
		Task task = findTask(taskId);
		if (task == null || (task.getStatus() != 2 && task.getStatus() != -1)) {
			return false;
		}
		task.restore();
		task.setStatus(4);
		onWait(taskId);
		notifyFinished();
		return true;
	}

	/** Forgets the tasks that no longer run. */
	protected void cleanup() {
		for (Task task : running) {
			int status = task.getStatus();
			if (status != 0 && status != 1) {
				running.remove(task);
			}
		}
	}

	/** Starts waiting tasks while fewer than maxDownloadCount run. */
	protected synchronized void notifyFinished() {
		cleanup();
		for (Task task : tasks) {
			if (running.size() >= maxDownloadCount) {
				break;
			}
			if (task.getStatus() == 4) {
				task.setStatus(0);
				running.add(task);
				executor.execute(task);
			}
		}
	}

	protected void onTaskDeleted(long taskId) {
	}

	protected void onTaskCancelled(Task task) {
	}

	private void post(Runnable event) {
		handler.post(event);
	}

	public void onPrepare(long id) {
		post(new UiEvent(UiEvent.PREPARE, id, 0, 0));
	}

	public void onStart(long id, long resumed, long start) {
		post(new UiEvent(UiEvent.START, id, resumed, start));
	}

	public void onProgress(long id, long increase, long start) {
		post(new UiEvent(UiEvent.PROGRESS, id, increase, start));
	}

	public void onComplete(long id) {
		post(new UiEvent(UiEvent.COMPLETE, id, 0, 0));
		notifyFinished();
	}

	public void onError(long id, int code) {
		post(new UiEvent(UiEvent.ERROR, id, code, 0));
		notifyFinished();
	}

	public void onCancel(long id) {
		post(new UiEvent(UiEvent.CANCEL, id, 0, 0));
		notifyFinished();
	}

	public void onWait(long id) {
		post(new UiEvent(UiEvent.WAIT, id, 0, 0));
	}

	public void onAdd(long id) {
		post(new UiEvent(UiEvent.ADD, id, 0, 0));
	}

	public void onRemove(long id) {
		post(new UiEvent(UiEvent.REMOVE, id, 0, 0));
	}

	/** One event, handed to every DownloadUiListener on the main thread. */
	private class UiEvent implements Runnable {
		static final int PREPARE = 0, START = 1, PROGRESS = 2, COMPLETE = 3, ERROR = 4, CANCEL = 5, WAIT = 6, ADD = 7, REMOVE = 8;
		final int what;
		final long id;
		final long arg1;
		final long arg2;

		UiEvent(int what, long id, long arg1, long arg2) {
			this.what = what;
			this.id = id;
			this.arg1 = arg1;
			this.arg2 = arg2;
		}

		public void run() {
			for (DownloadUiListener l : new ArrayList<DownloadUiListener>(uiListeners)) {
				switch (what) {
				case PREPARE: l.onPrepare(id); break;
				case START: l.onStart(id, arg1, arg2); break;
				case PROGRESS: l.onProgress(id, arg1, arg2); break;
				case COMPLETE: l.onComplete(id); break;
				case ERROR: l.onError(id, (int) arg1); break;
				case CANCEL: l.onCancel(id); break;
				case WAIT: l.onWait(id); break;
				case ADD: l.onAdd(id); break;
				default: l.onRemove(id); break;
				}
			}
		}
	}
}
