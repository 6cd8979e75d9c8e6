/*
 * Task queued by SendStateReceiver on the send-start broadcast; its onException hook calls
 * ApContentsPickActivity.startPicking with the receiver's pick activity.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApContentsPickActivity;

class PickActivityStartTask extends SilentTask {

    final SendStateReceiver receiver;

    PickActivityStartTask(SendStateReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void onException(Exception e) {
        ApContentsPickActivity.startPicking(receiver.pickActivity);
    }
}
