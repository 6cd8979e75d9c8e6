/*
 * Receives completion message 1 on the handler's thread and calls the task's onException with the
 * stored exception, which is null after a normal run. Any other message goes to the default
 * Handler handling.
 */
package com.lenovo.anyshare;

import android.os.Handler;
import android.os.Message;

import com.lenovo.log.AnalyticsLog;

final class TaskMessageHandler extends Handler {
    TaskMessageHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        TaskReference tr = (TaskReference) msg.obj;
        BaseTask task = tr.get();
        // The reference is cleared once the task is taken, since this message is its last use.
        tr.clear();
        if (!task.isCancelled()) {
            try {
                task.onException(task.exception);
            } catch (Exception e) {
                AnalyticsLog.w("TaskHelper", e);
            }

            DelayedTaskExecutor executor = task.isSingle ? TaskHelper.singleExecutor : TaskHelper.multiExecutor;
            if (DelayedTaskExecutor.debug) {
                executor.logEnd(task.id, task.exception);
            }
        }
    }
}
