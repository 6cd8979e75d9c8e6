package com.lenovo.anyshare;

/**
 * Told of the channel's users: the local user and connection, and the remote users.
 */
public interface NetworkStateListener {

	void onLocalUserChanged(ConnectionState state, UserInfo user);

	void onConnectionStateChanged(ConnectionState state, UserInfo user);

	void onRemoteUserChanged(ConnectionState state, UserInfo user);

	void onUserStateChanged(ConnectionState state, UserInfo user);
}
