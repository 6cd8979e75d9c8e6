package com.lenovo.anyshare;

/**
 * Which file of an item is asked for: the item itself or its thumbnail.
 */
public enum FileKind {
	RAW, THUMBNAIL;

	public static FileKind fromName(String name) {
		for (FileKind kind : values()) {
			if (kind.name().equalsIgnoreCase(name)) {
				return kind;
			}
		}
		return RAW;
	}

	@Override
	public String toString() {
		return name().toLowerCase();
	}
}
