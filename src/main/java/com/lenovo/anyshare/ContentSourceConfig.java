/*
 * Holds the local source's loaders by content type, filled by setSource for music, photo, video
 * and contacts; getLoader returns null for other types or before setSource, and ContentSourceImpl
 * turns that into a LoadException.
 */
package com.lenovo.anyshare;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The local source's loaders, one per content type, made when the source is set.
 */
public class ContentSourceConfig {

	/**
	 * Rewritten by ContentSourceInitializer to include the storage path, and reset to "local" on
	 * release.
	 */
	static String key = "local";

	private final Context context;
	private final Map loaders = new HashMap();

	public ContentSourceConfig(Context context) {
		this.context = context;
	}

	public static String getKey() {
		return key;
	}

	public void setSource(ContentSource source) {
		loaders.put(ContentType.MUSIC, new MusicContentLoader(context, source));
		loaders.put(ContentType.PHOTO, new PhotoContentLoader(context, source));
		loaders.put(ContentType.VIDEO, new VideoContentLoader(context, source));
		loaders.put(ContentType.CONTACT, ContactContentLoader.createInstance(context, source));
	}

	BaseContentLoader getLoader(ContentType type) {
		return (BaseContentLoader) loaders.get(type);
	}
}
