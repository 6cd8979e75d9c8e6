/*
 * Entry point for running tasks. BaseTask work goes as a TaskRunnable to one of two
 * DelayedTaskExecutors chosen by TaskMode. Its completion comes back as message 1 on the shared
 * handler, which TaskMessageHandler turns into an onException call. SilentTasks skip the executor
 * and only get that message. Plain Runnables go to the multi executor or to a cached thread pool.
 */
package com.lenovo.anyshare;

import android.os.Handler;
import android.os.Message;

import com.lenovo.log.AnalyticsLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class TaskHelper {

    /**
     * Shared with BaseTask.cancel and TaskRunnable; every completion message passes through it.
     */
    static Handler handler = new TaskMessageHandler();
    static DelayedTaskExecutor singleExecutor = new DelayedTaskExecutor(1);
    static DelayedTaskExecutor multiExecutor = new DelayedTaskExecutor(10);
    /**
     * Used only by submit, with no delay and no task tracking.
     */
    private static ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    public static BaseTask execute(TaskMode mode, BaseTask task) {
        return execute(mode, task, 0, 0, null);
    }

    public static BaseTask execute(TaskMode mode, BaseTask task,
            long delayInMillis) {
        return execute(mode, task, delayInMillis, 0, null);
    }

    /**
     * Returns null if the executor rejects the task, so callers must check. For a SilentTask with
     * delay 500 and timeout 200, onException is posted 700 ms later, and not at all if the task is
     * already cancelled. For other tasks, timeoutInMillis is how long TaskRunnable waits after
     * execute before posting the callback.
     */
    public static BaseTask execute(TaskMode mode, BaseTask task,
            long delayInMillis, long timeoutInMillis, String name) {
        Preconditions.checkNotNull(task);
        Preconditions.checkArgument(delayInMillis >= 0 && timeoutInMillis >= 0);
        TaskReference tr = new TaskReference(task);
        task.isSingle = mode == TaskMode.SINGLE;
        if (task instanceof SilentTask) {
            if (!task.isCancelled()) {
                Message msg = handler.obtainMessage(1, tr);
                handler.sendMessageDelayed(msg, timeoutInMillis + delayInMillis);
            }
        } else {
            try {
                DelayedTaskExecutor executor = task.isSingle ? singleExecutor : multiExecutor;
                // The future is stored so that BaseTask.cancel can cancel the scheduled run.
                task.future = executor.execute(new TaskRunnable(tr, executor, timeoutInMillis), delayInMillis, task.id, name);
            } catch (RejectedExecutionException e) {
                AnalyticsLog.w("TaskHelper", e.toString());
                task = null;
            }
        }
        return task;

    }

    /**
     * The shorter overloads default to MULTIPLE mode with no delay, no timeout and no name.
     */
    public static BaseTask execute(BaseTask task) {
        return execute(TaskMode.MULTIPLE, task, 0, 0, null);
    }

    public static BaseTask execute(BaseTask task, long delayInMillis) {
        return execute(TaskMode.MULTIPLE, task, delayInMillis, 0, null);
    }

    public static BaseTask execute(BaseTask task, long delayInMillis,
            long timeoutInMillis) {
        return execute(TaskMode.MULTIPLE, task, delayInMillis, timeoutInMillis, null);
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Posted with id 0 and no name; a rejected runnable is logged and dropped.
     */
    public static void post(Runnable runnable, long delayInMillis) {
        Preconditions.checkNotNull(runnable);
        try {
            multiExecutor.execute(runnable, delayInMillis, 0, null);
        } catch (RejectedExecutionException e) {
            AnalyticsLog.w("TaskHelper", e.toString());
        }
    }

    public static void submit(Runnable command) {
        Preconditions.checkNotNull(command);
        try {
            cachedExecutor.submit(command);
        } catch (RejectedExecutionException e) {
            AnalyticsLog.w("TaskHelper", e.toString());
        }
    }
}
