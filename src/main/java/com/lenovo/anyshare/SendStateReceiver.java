/*
 * Broadcast receiver tied to one ApContentsPickActivity. It turns the send-start action into a
 * PickActivityStartTask and the send-finish action into a FinishActivityTask, running both through
 * TaskHelper. Any other action is ignored.
 */
package com.lenovo.anyshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.anyshare.apexpress.ApContentsPickActivity;

public class SendStateReceiver extends BroadcastReceiver {

    final ApContentsPickActivity pickActivity;

    public SendStateReceiver(ApContentsPickActivity pickActivity) {
        super();
        this.pickActivity = pickActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action strings are compared exactly, so senders must use these full action names.
        if (intent.getAction().equals("com.lenovo.anyshare.intent.SENDSTART")) {
            TaskHelper.execute(new PickActivityStartTask(this));
        } else if (intent.getAction().equals("com.lenovo.anyshare.intent.SENDFINISH")) {
            TaskHelper.execute(new FinishActivityTask(this));
        }
    }
}
