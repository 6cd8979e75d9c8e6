package com.lenovo.anyshare;

/**
 * One piece of content (song, photo, video, contact) with its properties; songs, photos and
 * videos have an album (for photos and videos, their folder).
 */
public class ContentItem extends ContentObject {

	public ContentItem(ContentType type, PropertyBag props) {
		super(type, props);
	}

	public String getFilePath() {
		return props.getString("file_path");
	}

	public long getFileSize() {
		return props.getLong("file_size");
	}

	public int getAlbumId() {
		return props.getInt("album_id");
	}

	public String getAlbumName() {
		return props.getString("album_name");
	}
}
