package com.lenovo.anyshare;

/**
 * The users of the message channel, the local one first.
 */
public final class ChannelManager {

	private static String currentUserName;
	private static int currentUserIcon;

	public static void setCurrentUser(String nickName) {
		currentUserName = nickName;
	}

	public static void setCurrentUser(int icon) {
		currentUserIcon = icon;
	}
}
