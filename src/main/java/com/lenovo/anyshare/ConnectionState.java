package com.lenovo.anyshare;

/**
 * Whether a user (or the local connection) is on the channel.
 */
public enum ConnectionState {
	ONLINE, OFFLINE
}
