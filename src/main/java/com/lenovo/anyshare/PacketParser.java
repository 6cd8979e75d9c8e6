/*
 * Reads a packet header from a byte array and builds the matching Packet subclass with its length
 * set; the body is not read here.
 */
package com.lenovo.anyshare;

import java.io.IOException;

public final class PacketParser {
	
	public static Packet parse(final byte[] data) throws IOException{
		// Six bytes is the shortest accepted input: version, type and a length read from offset 2.
		if(data == null || data.length < 6){
			throw new IOException("Invalid network request!");
		}
		
		if(data[0]!=ChannelConstants.PACKET_VERSION){
			throw new IOException("Invalid network request!");
		}
		
		Packet packet = null;
		switch(data[1]){
		case ChannelConstants.TYPE_HEART_BEAT:
			packet = new HeartbeatPacket();
			break;
		case ChannelConstants.TYPE_BUFFER:
			packet = new JsonPacket();
			break;
		default:
				throw new IOException("unknown packet type: " + data[1]);
		}
		
		int len = SystemUtils.bytesToInt(data, 2);
		
		if(len < 0){
			throw new IOException("invalid packet length: " + len);
		}
		
		packet.length = len;
		
		return packet;
	}
}
