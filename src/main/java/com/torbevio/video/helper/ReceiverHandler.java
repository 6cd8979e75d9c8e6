/*
 * Handler that turns any delivered message, whatever its what value, into a call to the receiver's
 * autoStartDownloadThread, so each delayed message starts one new download thread.
 */
package com.torbevio.video.helper;

import android.os.Handler;
import android.os.Message;

class ReceiverHandler extends Handler {
	final NetworkStateReceiver receiver;
	 ReceiverHandler(NetworkStateReceiver networkStateReceiver) {
		receiver = networkStateReceiver;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		receiver.autoStartDownloadThread();
	}
}
