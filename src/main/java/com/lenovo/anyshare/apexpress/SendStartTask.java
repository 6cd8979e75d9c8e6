/*
 * Serves the selected items from a local HTTP file server under /download, then tells one receiver
 * over the channel where to fetch them. execute builds the server with port 0, hooks a transfer
 * listener onto the servlet, starts the server, stores it on the activity, and sends a
 * ShareMessage. That message carries the local address, the server's port, the select_items extra
 * and the useid receiver. onException shows an error toast when handed an exception, and otherwise
 * broadcasts SENDSTART.
 */
package com.lenovo.anyshare.apexpress;

import android.content.Intent;
import android.widget.Toast;

import com.lenovo.anyshare.BaseTask;
import com.lenovo.anyshare.ChannelManager;
import com.lenovo.anyshare.FileServlet;
import com.lenovo.anyshare.HttpServer;
import com.lenovo.anyshare.LoadException;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.ShareMessage;

import java.io.IOException;

/**
 * Starts this device's file server and offers the items to the receiver over the channel.
 */
class SendStartTask extends BaseTask {

	final SendProgressActivity activity;

	SendStartTask(SendProgressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() throws LoadException {
		HttpServer server = new HttpServer(0);
		FileServlet servlet = new FileServlet(activity.getApplicationContext(), "/download");
		servlet.addListener(new SendTransferListener(activity));
		server.addServlet(servlet);
		try {
			server.start();
		} catch (IOException e) {
			// Turns the start failure into the task's LoadException and keeps the IOException's
			// text in the message.
			throw new LoadException("file server: " + e);
		}
		// This runs only after start succeeds, so a failed start leaves activity.server unset.
		activity.server = server;
		// getPort is read after start, so the message carries the port the server actually
		// reports.
		ShareMessage msg = new ShareMessage(ChannelManager.getLocalUser().address, server.getPort(),
				activity.getIntent().getStringExtra("select_items"));
		msg.setReceiver(activity.getIntent().getStringExtra("useid"));
		ChannelManager.send(msg);
	}

	@Override
	public void onException(Exception e) {
		if (e != null) {
			Toast.makeText(activity, ResourceHelper.getResId(activity, "string", "anyshare_discover_error"), Toast.LENGTH_LONG).show();
			return;
		}
		activity.sendBroadcast(new Intent("com.lenovo.anyshare.intent.SENDSTART"));
	}
}
