/*
 * Starts receive mode. execute builds a MessageChannelServer on the configured channel port, hooks
 * a ReceiveListener to both the server and ChannelManager, and starts the server. onException then
 * sets the waiting title and turns on the tone sender, or sets the error title if anything failed.
 */
package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;
import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

import java.io.IOException;

/**
 * Receive mode: runs this device's message channel server, then plays its tone so that senders
 * find it.
 */
public class ReceiveStartTask extends BaseTask {

	final ApDiscoverActivity activity;

	public ReceiveStartTask(ApDiscoverActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() throws LoadException {
		MessageChannelServer server = new MessageChannelServer(activity.getApplicationContext(),
				new ServerConfig(SettingsStore.getChannelPort(activity)));
		ReceiveListener listener = new ReceiveListener(activity, server);
		server.addListener(listener);
		ChannelManager.addListener(listener);
		try {
			server.start();
		} catch (IOException e) {
			// On failure the listener is unhooked from ChannelManager so the failed server's
			// listener is not left registered. activity.server is set only on success.
			ChannelManager.removeListener(listener);
			throw new LoadException("channel server: " + e);
		}
		activity.server = server;
	}

	@Override
	public void onException(Exception e) {
		ApDiscoverFragment.setTitle(activity.controller, ResourceHelper.getResId(activity, "string",
				e == null ? "anyshare_receive_waiting" : "anyshare_discover_error"));
		if (e == null) {
			ApDiscoverFragment.getScanner(activity.controller).enableToneSender(true);
		}
	}
}
