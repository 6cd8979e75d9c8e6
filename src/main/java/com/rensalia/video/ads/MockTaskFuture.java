/*
 * Reports the end of an AsyncMockTask run to AsyncMockTask.handler. It posts message 1 with the
 * result, or message 3 with a null result when the task was cancelled. A failure inside
 * doInBackground is rethrown as a RuntimeException and is not posted.
 */
package com.rensalia.video.ads;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class MockTaskFuture extends FutureTask {
    final AsyncMockTask task;

    MockTaskFuture(AsyncMockTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    protected void done() {
        Object result = null;
        try {
            // done runs only after the future has finished, so get returns without blocking. An
            // interrupt is only logged and then falls through to post message 1 with a null
            // result.
            result = get();
        } catch (InterruptedException e) {
            Log.e("AsyncMockTask", e.getMessage());
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            AsyncMockTask.handler.obtainMessage(3, new AsyncMockTask.MockTaskResult(task, null)).sendToTarget();
            return;
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing " + "doInBackground()", t);
        }
        AsyncMockTask.handler.obtainMessage(1, new AsyncMockTask.MockTaskResult(task, result)).sendToTarget();
    }
}
