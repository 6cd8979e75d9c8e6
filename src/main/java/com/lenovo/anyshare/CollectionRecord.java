package com.lenovo.anyshare;

/**
 * A collection (album, folder) shared with this device.
 */
public class CollectionRecord extends ContentRecord {

	private final CollectionInfo info;

	public CollectionRecord(String shareId, CollectionInfo info) {
		super(shareId, info.getType(), null);
		this.info = info;
	}

	public CollectionInfo getCollectionInfo() {
		return info;
	}
}
