package com.lenovo.anyshare;

/**
 * A video, with the media store bucket (folder) it is in as its album.
 */
public class VideoBucket extends ContentItem {

	public VideoBucket(PropertyBag props) {
		super(ContentType.VIDEO, props);
	}
}
