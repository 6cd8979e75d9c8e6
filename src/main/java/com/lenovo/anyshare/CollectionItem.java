package com.lenovo.anyshare;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a shared collection: a directory with children, or a file and the id (url) the sender
 * serves it under.
 */
public class CollectionItem {

	private final String name;
	private final String url;
	private final long lastModified;
	private final List children = new ArrayList();

	public CollectionItem(String name, String url, long lastModified) {
		this.name = name;
		this.url = url;
		this.lastModified = lastModified;
	}

	public void addChild(CollectionItem child) {
		children.add(child);
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public long getLastModified() {
		return lastModified;
	}

	public boolean isDirectory() {
		return url == null;
	}

	public List getChildren() {
		return children;
	}
}
