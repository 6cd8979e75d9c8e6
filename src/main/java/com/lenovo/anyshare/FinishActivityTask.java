/*
 * Task queued by SendStateReceiver on the send-finish broadcast; its onException hook finishes the
 * receiver's ApContentsPickActivity.
 */
package com.lenovo.anyshare;

class FinishActivityTask extends SilentTask {

    final SendStateReceiver receiver;

    FinishActivityTask(SendStateReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void onException(Exception e) {
        receiver.pickActivity.finish();
    }
}
