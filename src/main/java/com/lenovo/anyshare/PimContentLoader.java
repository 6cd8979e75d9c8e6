package com.lenovo.anyshare;

import android.content.Context;

import java.io.File;

/**
 * Loader of personal data (contacts): one flat list, no categories; files made from it go to a
 * cache folder of their own.
 */
public abstract class PimContentLoader extends BaseContentLoader {

	public PimContentLoader(Context context, ContentSource contentSource) {
		super(context, contentSource);
	}

	public static String getCacheDirPath(Context context) {
		return new File(context.getCacheDir(), "pim").getAbsolutePath();
	}

	@Override
	protected ContentContainer loadChildContainer(ContentType type, String id, int itemOrder) {
		return null;
	}

	@Override
	protected void loadCategories(ContentContainer container) {
	}

	@Override
	protected void loadItems(ContentContainer container) {
	}
}
