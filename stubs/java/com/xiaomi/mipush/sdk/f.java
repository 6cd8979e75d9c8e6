package com.xiaomi.mipush.sdk;

/** Stand-in for the Xiaomi push SDK (not available here): a pushed message. */
public class f {
	private final int messageType;
	private final String content;
	private final String alias;

	public f(int messageType, String content, String alias) {
		this.messageType = messageType;
		this.content = content;
		this.alias = alias;
	}

	/** 0: pass-through message, 1: notification message. */
	public int am() {
		return messageType;
	}

	public String getContent() {
		return content;
	}

	/** The alias the message was sent to. */
	public String aQ() {
		return alias;
	}
}
