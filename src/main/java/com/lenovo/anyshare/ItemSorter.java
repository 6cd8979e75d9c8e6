package com.lenovo.anyshare;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Sorts shared apps: this app first, then the maker's apps, then the others, by name.
 */
public class ItemSorter {

	final Context context;

	public ItemSorter(Context context) {
		this.context = context;
	}

	public void sort(List sharedFiles) {
		Collections.sort(sharedFiles, new LocalFirstComparator(this));
	}
}
