package com.lenovo.anyshare;

/**
 * A category (album, artist, folder) whose items are loaded by its category id.
 */
public class CategoryContainer extends ContentContainer {

	public CategoryContainer(ContentType type, PropertyBag props) {
		super(type, props);
	}

	public int getCategoryId() {
		return props.getInt("category_id");
	}
}
