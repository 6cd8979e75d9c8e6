/*
 * Whether an item went out from this device or came in.
 */
package com.lenovo.anyshare;

public enum TransferDirection {
	SEND, RECEIVE
}
