/*
 * Which side of a channel a peer plays, server or client.
 */
package com.lenovo.anyshare;

public enum ChannelRole{
	SERVER, CLIENT
}
