package com.lenovo.anyshare;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the content tree: child containers (categories) and items, with its load state.
 */
public class ContentContainer extends ContentObject {

	/** Load state of a container. */
	public static class Status {
		private LoadState state = LoadState.UNLOADED;

		public LoadState getState() {
			return state;
		}

		public void setState(LoadState state) {
			this.state = state;
		}
	}

	private final Status status = new Status();
	private List children = new ArrayList();
	private List items = new ArrayList();
	private PageMode mode = PageMode.P2P;

	public ContentContainer(ContentType type, PropertyBag props) {
		super(type, props);
	}

	public Status getStatus() {
		return status;
	}

	public List getChildren() {
		return children;
	}

	public List getItems() {
		return items;
	}

	public void addItem(ContentItem item) {
		items.add(item);
	}

	/** A null list leaves that part as it was. */
	public void setChildren(List containers, List contentItems) {
		if (containers != null) {
			children = containers;
		}
		if (contentItems != null) {
			items = contentItems;
		}
	}

	public PageMode getMode() {
		return mode;
	}

	public void setMode(PageMode mode) {
		this.mode = mode;
	}
}
