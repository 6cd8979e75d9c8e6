package com.lenovo.anyshare;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

/**
 * The receiving device's ear on its channel: a user who joins is asked about, and items offered
 * to this device are fetched.
 */
class ReceiveListener implements NetworkStateListener, MessageListener {

	final ApDiscoverActivity activity;
	final MessageChannelServer server;

	ReceiveListener(ApDiscoverActivity activity, MessageChannelServer server) {
		this.activity = activity;
		this.server = server;
	}

	@Override
	public void onRemoteUserChanged(ConnectionState state, UserInfo user) {
		if (state == ConnectionState.ONLINE && !user.approved) {
			TaskHelper.execute(new JoinRequestTask(this, user));
		}
	}

	@Override
	public void onMessage(ChannelMessage msg) {
		if (msg instanceof ShareMessage) {
			TaskHelper.execute(new ReceiveItemsTask(activity, (ShareMessage) msg));
		}
	}

	/** The server stopped. */
	@Override
	public void onConnectionStateChanged(ConnectionState state, UserInfo user) {
		if (state == ConnectionState.OFFLINE) {
			ChannelManager.removeListener(this);
		}
	}

	@Override
	public void onLocalUserChanged(ConnectionState state, UserInfo user) {
	}

	@Override
	public void onUserStateChanged(ConnectionState state, UserInfo user) {
	}
}
