/*
 * Schedules runnables on a ScheduledThreadPoolExecutor of the given size and returns the Future so
 * callers can cancel; it also logs scheduling, start and end under the TaskHelper tag.
 */
package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs TaskHelper's runnables after their delay on a fixed number of threads.
 */
final class DelayedTaskExecutor {

	/**
	 * Static and off by default, it gates only the scheduling log; logStart and logEnd always
	 * write.
	 */
	static boolean debug = false;

	private final ScheduledThreadPoolExecutor executor;

	DelayedTaskExecutor(int threads) {
		executor = new ScheduledThreadPoolExecutor(threads);
	}

	Future execute(Runnable runnable, long delayInMillis, int id, String name) {
		if (debug) {
			AnalyticsLog.d("TaskHelper", "schedule task " + id + (name != null ? " " + name : "") + " in " + delayInMillis + " ms");
		}
		return executor.schedule(runnable, delayInMillis, TimeUnit.MILLISECONDS);
	}

	void logStart(int id) {
		AnalyticsLog.d("TaskHelper", "task " + id + " started");
	}

	void logEnd(int id, Exception e) {
		AnalyticsLog.d("TaskHelper", "task " + id + " ended" + (e != null ? ": " + e : ""));
	}
}
