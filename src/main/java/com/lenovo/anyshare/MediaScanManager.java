package com.lenovo.anyshare;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds received files to the media store, and keeps the totals and the items sent and received.
 */
public class MediaScanManager {

	private final Context context;

	public MediaScanManager(Context context) {
		this.context = context;
	}

	void fileItemChanged(ContentType type, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/** Bytes and file counts per direction, and the items of this run. */
	public static class Stats {
		private final long[] bytes = new long[2];
		private final int[] counts = new int[2];
		private final List items = new ArrayList();

		public synchronized long getBytes(TransferDirection direction) {
			return bytes[direction.ordinal()];
		}

		public synchronized int getCount(TransferDirection direction) {
			return counts[direction.ordinal()];
		}

		public synchronized List getItems() {
			return new ArrayList(items);
		}

		public synchronized void add(TransferDirection direction, ContentItem item, long size) {
			bytes[direction.ordinal()] += size;
			counts[direction.ordinal()]++;
			items.add(item);
		}
	}

	private static final Stats stats = new Stats();

	public static Stats getStats() {
		return stats;
	}
}
