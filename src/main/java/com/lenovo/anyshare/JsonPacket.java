/*
 * A TYPE_BUFFER packet whose body holds a JSON string as UTF-8 bytes. length comes from the byte
 * count, not the character count, so "é" counts as 2.
 */
package com.lenovo.anyshare;

import java.io.UnsupportedEncodingException;

/**
 * A packet whose body is a JSON message in UTF-8.
 */
public class JsonPacket extends Packet {

	public JsonPacket() {
		super(ChannelConstants.TYPE_BUFFER);
	}

	public JsonPacket(String json) {
		this();
		try {
			body = json.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		length = body.length;
	}

	public String getJson() {
		try {
			return new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
