/*
 * Shared constants for the channel wire format and message JSON: the packet header version,
 * numeric packet types, message type and subject strings, and JSON field names.
 */
package com.lenovo.anyshare;

public final class ChannelConstants {
	
	public static final String IP_UNKNOWN = "0.0.0.0";
	
	public static final byte PACKET_VERSION = 1;
	
	/**
	 * Numeric packet types read from the second header byte by PacketParser.
	 */
	public static final byte TYPE_HEART_BEAT = 0;
	public static final byte TYPE_BUFFER = 1;
	
	public static final String TYPE_USER_KICKED = "user_kicked";
	public static final String TYPE_MESSAGE = "message";
	public static final String SUBJECT_KICKOFF = "kickoff";
	
	public static final String PARAM_PACKET_TYPE = "packet_type";
	public static final String PARAM_SUBJECT = "subject";
	public static final String PARAM_USER = "user";
}
