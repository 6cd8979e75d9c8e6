package com.lenovo.anyshare;

/**
 * Kinds of shared content; the name, lower-cased, is the form used in URLs.
 */
public enum ContentType {
	PHOTO, MUSIC, VIDEO, CONTACT, APP, FILE;

	public static ContentType fromName(String name) {
		for (ContentType type : values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name().toLowerCase();
	}
}
