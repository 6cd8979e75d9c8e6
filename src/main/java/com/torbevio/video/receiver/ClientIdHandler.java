/*
 * Runs the two steps by which the receiver it holds gets a client id: 4097 loads the device id and
 * MAC address into the receiver and starts the request, and 4098 saves the receiver's clientID
 * through ClientStore and its file copy.
 */
package com.torbevio.video.receiver;

import android.os.Handler;
import android.os.Message;

import com.torbevio.video.util.ClientStore;

class ClientIdHandler extends Handler {
	final XiaomiMessageReceiver receiver;

	ClientIdHandler(XiaomiMessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4097:
			// 读取设备信息后请求clientId
			receiver.imei = ClientStore.getDeviceId(receiver.mContext);
			receiver.macAddress = ClientStore
					.getMacAddress(receiver.mContext);
			receiver.getClientID();
			break;
		// Sent only from onRequestSuccess, after clientID has been set from the server reply.
		case 4098:
			// 保存得到的clientId
			ClientStore.saveClientId(receiver.clientID, receiver.mContext);
			ClientStore.writeClientIdFile(receiver.clientID);
			break;
		default:
			break;
		}
	}
}
