package com.lenovo.anyshare;

import android.content.Context;

/**
 * Loads the containers and items of one content type for a content source.
 */
public abstract class BaseContentLoader {

	protected final Context context;
	protected final ContentSource contentSource;

	public BaseContentLoader(Context context, ContentSource contentSource) {
		this.context = context;
		this.contentSource = contentSource;
	}

	/** The child container "prefix/itemOrder" of the given id. */
	protected abstract ContentContainer loadChildContainer(ContentType type, String id, int itemOrder);

	public abstract ContentItem getItem(ContentType type, String id);

	/** Fills the "items" container with every item of the type. */
	protected abstract void loadContainer(ContentContainer container);

	protected abstract void loadCategories(ContentContainer container);

	protected abstract void loadItems(ContentContainer container);
}
