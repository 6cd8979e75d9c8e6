/*
 * Click handler for a share choice. It records the click with ShareTracker, then finds the first
 * item in the dialog's shareItems with this id. The popup is dismissed only when that item's
 * acceptor accepts the id.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

import com.ixrilix.android.ads.mraid.ValueAcceptor;
import com.ixrilix.android.ads.util.ShareItem;
import com.ixrilix.android.ads.util.ShareTracker;

class ShareItemClickListener implements View.OnClickListener {
	final ShareImageAdapter adapter;
	private final int itemId;
	ShareItemClickListener(ShareImageAdapter imageAdapter, int id) {
		this.adapter = imageAdapter;
		this.itemId = id;
	}

	@Override
	public void onClick(View view) {

		ShareTracker.trackClick(this.adapter.dialog.context, itemId);

		ValueAcceptor valueAcceptor = null;
		for (int i = 0; i < this.adapter.dialog.shareItems.size(); i++) {
			if (((ShareItem) this.adapter.dialog.shareItems.get(i)).getId() == itemId) {
				valueAcceptor = ((ShareItem) this.adapter.dialog.shareItems.get(i)).getAcceptor();
				break;
			}
		}
		
		// If no item matches, or its acceptor refuses the id, the popup stays open.
		if ((valueAcceptor != null) && valueAcceptor.accepts(itemId)) {
			adapter.dialog.popup.dismiss();
		}

	}
}
