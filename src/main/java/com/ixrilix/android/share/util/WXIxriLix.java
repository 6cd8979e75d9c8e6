package com.ixrilix.android.share.util;

import com.ixrilix.android.share.platform.WeChatFriendShare;

/**
 * The WeChat share under way: its app key, its type (1 friends, 2 timeline), whether it has a
 * thumbnail, and the share itself.
 */
public class WXIxriLix {
	public static String appKey;
	public static int type;
	public static boolean hasThumbnail;
	private static WeChatFriendShare share;

	public static void setShare(WeChatFriendShare current) {
		share = current;
	}

	public static void setType(int shareType) {
		type = shareType;
	}

	public static int getType() {
		return type;
	}

	/** The share mode is the type: 1 friends, 2 timeline. */
	public static int getShareMode() {
		return getType();
	}
}
