package com.ixrilix.android.ads.util;

import com.ixrilix.android.ads.mraid.ValueAcceptor;

/**
 * One target in the ad browser's share popup: its id, name, icon (an asset or file path) and the
 * acceptor that shares to it; the popup closes when the acceptor accepts the item's id.
 */
public class ShareItem {
	private final int id;
	private final String name;
	private final String icon;
	private final ValueAcceptor acceptor;

	public ShareItem(int id, String name, String icon, ValueAcceptor acceptor) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.acceptor = acceptor;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public ValueAcceptor getAcceptor() {
		return acceptor;
	}
}
