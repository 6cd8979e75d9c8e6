package com.lenovo.anyshare;

import com.lenovo.log.AnalyticsLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A device met on Wi-Fi: its access point's name is MARKER, the three characters of its tone code,
 * then its nickname. The user id of a device is its name.
 */
public class DeviceItem {

	public static final char MARKER = '~';

	private final String name;
	String host;

	public DeviceItem(String name, String host) {
		this.name = name;
		this.host = host;
	}

	public static boolean isDevice(String ssid) {
		return ssid != null && ssid.length() > 4 && ssid.charAt(0) == MARKER;
	}

	public String getName() {
		return name;
	}

	public String getTone() {
		return name.substring(1, 4);
	}

	public String getUserId() {
		return name;
	}

	/** The nickname, as the list shows it. */
	@Override
	public String toString() {
		return name.substring(4);
	}

	/** Sends msg to the device as one UDP datagram. */
	public void send(String msg, int port) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			byte[] data = msg.getBytes("UTF-8");
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
		} catch (IOException e) {
			AnalyticsLog.w("DeviceItem", e.toString());
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}
}
