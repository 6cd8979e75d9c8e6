package com.xiaomi.mipush.sdk;

/** Stand-in for the Xiaomi push SDK (not available here): a pushed message. */
public class MiPushMessage {
	private final int messageType;
	private final String content;
	private final String alias;

	public MiPushMessage(int messageType, String content, String alias) {
		this.messageType = messageType;
		this.content = content;
		this.alias = alias;
	}

	/**
	 * 0: pass-through message, 1: notification message. The app's receiver doesn't show which
	 * public accessor this is, so it has a plain name.
	 */
	public int getDisplayType() {
		return messageType;
	}

	public String getContent() {
		return content;
	}

	/** The alias the message was sent to. */
	public String getAlias() {
		return alias;
	}
}
