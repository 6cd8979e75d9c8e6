package com.lenovo.anyshare;

/**
 * Where content containers come from: "items" holds every item of a type, other ids hold its
 * categories, "albums/N" a category's items.
 */
public abstract class ContentSource {

	public static String toContainerId(String categoryId) {
		return "albums/" + categoryId;
	}

	public abstract ContentItem getItem(ContentType type, String id) throws LoadException;

	public abstract ContentContainer getContainer(ContentType type, String id) throws LoadException;
}
