package com.lenovo.anyshare;

/**
 * One item shared with this device: its share, type and id on the sender.
 */
public class ContentRecord {

	private final String shareId;
	final ContentType type;
	final String itemId;

	public ContentRecord(String shareId, ContentType type, String itemId) {
		this.shareId = shareId;
		this.type = type;
		this.itemId = itemId;
	}

	public String getShareId() {
		return shareId;
	}
}
