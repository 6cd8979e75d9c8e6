/*
 * Pairs a content type with the root node of a shared collection tree; CollectionRecord takes its
 * type from here.
 */
package com.lenovo.anyshare;

public class CollectionInfo {

	private final ContentType type;
	private final CollectionItem items;

	public CollectionInfo(ContentType type, CollectionItem items) {
		this.type = type;
		this.items = items;
	}

	public ContentType getType() {
		return type;
	}

	public CollectionItem getItems() {
		return items;
	}
}
