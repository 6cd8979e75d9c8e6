/*
 * Task that finishes the activity held by the given ActivityHolder when its onException hook runs.
 */
package com.lenovo.anyshare;

class ActivityFinishTask extends SilentTask {

    final ActivityHolder owner;


    ActivityFinishTask(ActivityHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onException(Exception e) {
        owner.activity.finish();
    }

}
