/*
 * Task with no work of its own; TaskHelper only schedules its onException callback.
 */
package com.lenovo.anyshare;

public abstract class SilentTask extends BaseTask {
    @Override
    public void execute() {
        // do nothing
    }
}
