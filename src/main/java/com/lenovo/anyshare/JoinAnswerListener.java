package com.lenovo.anyshare;

import android.content.DialogInterface;

/**
 * Approves or refuses (kicks) the user at ip, off the main thread.
 */
class JoinAnswerListener implements DialogInterface.OnClickListener, Runnable {

	final MessageChannelServer server;
	final String ip;
	final boolean approve;

	JoinAnswerListener(MessageChannelServer server, String ip, boolean approve) {
		this.server = server;
		this.ip = ip;
		this.approve = approve;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TaskHelper.post(this);
	}

	@Override
	public void run() {
		server.setFlag(ip, approve);
	}
}
