/*
 * Runs a BaseTask on an executor thread and records any exception on the task. It then posts
 * completion message 1 to TaskHelper's handler. Cancellation is checked both before and after
 * execute.
 */
package com.lenovo.anyshare;

import android.os.Message;

final class TaskRunnable implements Runnable {

    final TaskReference taskReference;
    final DelayedTaskExecutor executor;
    /**
     * Holds TaskHelper's timeoutInMillis: how long after execute returns the callback message is
     * sent.
     */
    final long delayMillis;

    TaskRunnable(TaskReference task, DelayedTaskExecutor executor, long delayMillis) {
        this.taskReference = task;
        this.executor = executor;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        BaseTask task = taskReference.get();
        if (DelayedTaskExecutor.debug) {
            executor.logStart(task.id);
        }
        if (!task.isCancelled()) {
            try {
                task.execute();
            } catch (Exception e) {
                task.exception = e;
            }

            // A cancel that arrives during execute suppresses the callback.
            if (!task.isCancelled()) {
                Message msg = TaskHelper.handler.obtainMessage(1, taskReference);
                TaskHelper.handler.sendMessageDelayed(msg, delayMillis);
            }
        }
    }
}
