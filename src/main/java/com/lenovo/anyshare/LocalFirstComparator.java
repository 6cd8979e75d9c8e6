/*
 * Orders content items so those whose source contains ".lenovo." or ".leos." come before all
 * others. Among those, items whose source contains this app's package name come first, and
 * remaining ties, like items of the non-matching group, are ordered by name.
 */
package com.lenovo.anyshare;

import java.util.Comparator;

class LocalFirstComparator implements Comparator {
	final ItemSorter owner;
	
	LocalFirstComparator(ItemSorter owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ContentItem)lhs, (ContentItem)rhs);
	}
	
	public int compareItems(ContentItem lContentItem, ContentItem rContentItem) {
		 
		// Both casts assume every compared item is a SharedFile; any other ContentItem throws
		// ClassCastException.
		SharedFile lLocalFileItem = (SharedFile) lContentItem;
		SharedFile rLocalFileItem = (SharedFile) rContentItem;
		boolean isLLeosApp = lLocalFileItem.getSource().contains(".lenovo.") 
				|| lLocalFileItem.getSource().contains(".leos.");
		boolean isRLeosApp = rLocalFileItem.getSource().contains(".lenovo.")
				|| rLocalFileItem.getSource().contains(".leos.");
		int lResult = 0;
		
		if (!isLLeosApp && !isRLeosApp) {
			lResult = lLocalFileItem.getName().compareTo(rLocalFileItem.getName());
		} else if (isLLeosApp && isRLeosApp) {
			boolean isLPackage = lLocalFileItem.getSource().contains(owner.context.getPackageName());
			boolean isRPackage = rLocalFileItem.getSource().contains(owner.context.getPackageName());
			if (isLPackage && !isRPackage) {
				lResult = -1;
			} else if (isRPackage && !isLPackage) {
				lResult = 1;
			} else {
				lResult = lLocalFileItem.getName().compareTo(rLocalFileItem.getName());
			}
		} else if (isLLeosApp) {
			lResult = -1;
		} else {
			lResult = 1;
		}

		return lResult;
	}
}
