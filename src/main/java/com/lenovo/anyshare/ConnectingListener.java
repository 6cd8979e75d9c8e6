package com.lenovo.anyshare;

/**
 * Told the tone code of the device a connection by tone goes to.
 */
public interface ConnectingListener {

	void onConnecting(String code);
}
