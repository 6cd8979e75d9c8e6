package com.lenovo.anyshare.apexpress;

import com.lenovo.anyshare.SilentTask;

/**
 * Tells the transfer screen, on the main thread, that an item went out whole.
 */
class ItemSentTask extends SilentTask {

	final SendProgressActivity activity;
	final String itemId;
	final long size;

	ItemSentTask(SendProgressActivity activity, String itemId, long size) {
		super();
		this.activity = activity;
		this.itemId = itemId;
		this.size = size;
	}

	@Override
	public void onException(Exception e) {
		activity.onItemSent(itemId, size);
	}
}
