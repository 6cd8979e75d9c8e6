package com.lenovo.anyshare;

/**
 * What items and containers share: a content type and named properties.
 */
public abstract class ContentObject {

	protected final ContentType type;
	protected final PropertyBag props;

	protected ContentObject(ContentType type, PropertyBag props) {
		this.type = type;
		this.props = props;
	}

	public ContentType getContentType() {
		return type;
	}

	public String getId() {
		return props.getString("id");
	}

	public String getName() {
		return props.getString("name");
	}
}
