/*
 * A music item whose artist id and name are read from its property bag.
 */
package com.lenovo.anyshare;

public class SongItem extends ContentItem {

	public SongItem(PropertyBag props) {
		super(ContentType.MUSIC, props);
	}

	public int getArtistId() {
		return props.getInt("artist_id");
	}

	public String getArtistName() {
		return props.getString("artist_name");
	}
}
