/*
 * Called with the message pipe of a client that has just connected.
 */
package com.lenovo.anyshare;

public interface ClientConnectionListener {

	void onClientConnected(MessagePipe pipe);
}
