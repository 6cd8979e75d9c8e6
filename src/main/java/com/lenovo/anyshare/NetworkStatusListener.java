package com.lenovo.anyshare;

/**
 * Single required listener; NetworkManager2 logs and swallows any exception it throws.
 */
public interface NetworkStatusListener {

	void onNetworkStatusChanged(ConnectionRole role, boolean done);
}
