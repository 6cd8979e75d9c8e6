package com.lenovo.anyshare;

/**
 * Where the message channel server listens.
 */
public class ServerConfig {

	public int port;

	public ServerConfig(int port) {
		this.port = port;
	}
}
