/*
 * Connection lifecycle: automatic or manual connecting and connected, then disconnecting and
 * disconnected.
 */
package com.lenovo.anyshare;

public enum ConnectState {
	STATE_AUTO_CONNECTING, STATE_AUTO_CONNECTED,
	STATE_MANUAL_CONNECTING, STATE_MANUAL_CONNECTED,
	STATE_DISCONNECTING, STATE_DISCONNECTED;
}
