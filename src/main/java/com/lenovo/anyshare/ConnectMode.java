/*
 * How a connection was started: by user choice, by tone, or automatically.
 */
package com.lenovo.anyshare;

public enum ConnectMode {
	MODE_USER, MODE_TONE, MODE_AUTO;
}
