package com.lenovo.anyshare;

/**
 * Single required listener; BaseNetworkManager logs and swallows any exception it throws.
 */
public interface NetworkStatusListener {

	void onNetworkStatusChanged(ConnectionRole role, boolean done);
}
