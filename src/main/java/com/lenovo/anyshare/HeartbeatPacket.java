package com.lenovo.anyshare;

/**
 * An empty packet that keeps a pipe alive.
 */
public class HeartbeatPacket extends Packet {

	public HeartbeatPacket() {
		super(ChannelConstants.TYPE_HEART_BEAT);
	}
}
