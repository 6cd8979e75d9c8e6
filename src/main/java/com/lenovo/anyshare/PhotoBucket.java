package com.lenovo.anyshare;

/**
 * A photo, with the media store bucket (folder) it is in as its album.
 */
public class PhotoBucket extends ContentItem {

	public PhotoBucket(PropertyBag props) {
		super(ContentType.PHOTO, props);
	}
}
