package com.lenovo.anyshare;

/**
 * A shared app file; its source is the path of the package it comes from.
 */
public class SharedFile extends ContentItem {

	public SharedFile(PropertyBag props) {
		super(ContentType.APP, props);
	}

	public String getSource() {
		return props.getString("source");
	}
}
