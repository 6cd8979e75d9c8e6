/*
 * Runs an AsyncMockTask's doInBackground at background thread priority, passing mParams inherited
 * from AsyncMockTask.ParamsCallable.
 */
package com.rensalia.video.ads;

import android.os.Process;

class MockTaskWorker extends AsyncMockTask.ParamsCallable {
    final AsyncMockTask task;

    MockTaskWorker(AsyncMockTask task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    public Object call() throws Exception {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.doInBackground(mParams);
    }
}
