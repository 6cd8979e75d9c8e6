package com.lenovo.anyshare.apexpress;

import android.net.Uri;

import com.lenovo.anyshare.TaskHelper;
import com.lenovo.anyshare.TransferListener;

/**
 * Hears the file server: an item served to its end is shown sent (the url's metadataid is the
 * item's id).
 */
class SendTransferListener implements TransferListener {

	final SendProgressActivity activity;

	SendTransferListener(SendProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransferStart(String owner, String url, long total) {
	}

	@Override
	public void onTransferProgress(String owner, String url, long total, long completed) {
	}

	@Override
	public void onTransferComplete(String owner, String url, long total, long completed) {
		if (completed >= total) {
			TaskHelper.execute(new ItemSentTask(activity, Uri.parse(url).getQueryParameter("metadataid"), total));
		}
	}
}
