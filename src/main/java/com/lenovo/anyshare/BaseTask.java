/*
 * Base class for work run through TaskHelper. execute() does the work on an executor thread.
 * onException() is then called on the handler thread with the stored exception, or with null when
 * execute finished normally. cancel() sets the flag that TaskRunnable and TaskMessageHandler
 * check, and cancels the stored future.
 */
package com.lenovo.anyshare;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseTask {

    private static AtomicInteger idCounter = new AtomicInteger(0);

    protected boolean isSingle = false;
    protected Future future = null;
    protected boolean cancelled = false;
    protected Exception exception = null;
    /**
     * Filled from the shared counter only when debug mode is on; otherwise it stays 0.
     */
    int id;

    public BaseTask() {
        if (DelayedTaskExecutor.debug) {
            id = idCounter.incrementAndGet();
        }
    }

    public abstract void execute() throws LoadException, TaskInterruptedException;

    public abstract void onException(Exception e);

    /**
     * marks the task cancelled and cancels its future; a running task is
     * interrupted only if mayInterruptIfRunning is true
     */
    public final void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        try {
            if (future != null) {
                future.cancel(mayInterruptIfRunning);
            }
        } catch (Exception e) {
            // ignore
        }
        // Also drops any pending message with what 1 whose obj is this task object.
        TaskHelper.handler.removeMessages(1, this);
    }

    protected final boolean isCancelled() {
        return cancelled;
    }

}
