/*
 * Background task for a ShareMessage. execute decodes the offered item list and downloads each
 * item in turn from the message's url into the external "anyshare" folder through DownloadTask. It
 * then scans each file into the media store and adds it to the receive stats. The task listens to
 * its own transfers and counts progress callbacks in received, which onException shows in the done
 * title; a non-null exception shows the error title instead.
 */
package com.lenovo.anyshare;

import android.os.Environment;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;
import com.lenovo.anyshare.apexpress.ApDiscoverFragment;

import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.util.List;

/**
 * Fetches the offered items from the sender's file server into the "anyshare" folder, adds them to
 * the media store and counts them; the screen then tells how many arrived.
 */
class ReceiveItemsTask extends BaseTask implements TransferListener {

	final ApDiscoverActivity activity;
	final ShareMessage msg;
	private int received;

	ReceiveItemsTask(ApDiscoverActivity activity, ShareMessage msg) {
		super();
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void execute() throws LoadException {
		File dir = new File(Environment.getExternalStorageDirectory(), "anyshare");
		dir.mkdirs();
		MediaScanManager scanner = new MediaScanManager(activity.getApplicationContext());
		TransferContext context = new TransferContext(new DefaultHttpClient(), this);
		List items = ItemListCodec.decode(msg.items);
		for (Object obj : items) {
			ContentItem item = (ContentItem) obj;
			// Only the last part of the sender's path is kept, so "/sdcard/DCIM/a.jpg" is saved as
			// anyshare/a.jpg.
			File file = new File(dir, new File(item.getFilePath()).getName());
			try {
				TaskExecutor.create(ContentRecord.class, context).execute(new DownloadTask(
						new ContentRecord(msg.getSender(), item.getContentType(), item.getId()), msg.url, file, item.getFileSize()));
			} catch (ChannelException e) {
				// A failed download ends the whole task; items already saved stay on disk and stay
				// counted in the stats.
				throw new LoadException("receiving " + item.getName() + ": " + e);
			}
			new MediaFileTask(scanner, item.getContentType(), new File[] { file }).run();
			MediaScanManager.getStats().add(TransferDirection.RECEIVE, item, file.length());
		}
	}

	@Override
	public void onTransferStart(String owner, String url, long total) {
	}

	@Override
	public void onTransferProgress(String owner, String url, long total, long completed) {
		received++;
	}

	@Override
	public void onTransferComplete(String owner, String url, long total, long completed) {
	}

	@Override
	public void onException(Exception e) {
		if (e != null) {
			ApDiscoverFragment.setTitle(activity.controller, ResourceHelper.getResId(activity, "string", "anyshare_discover_error"));
		} else {
			ApDiscoverFragment.setTitle(activity.controller, activity.getString(ResourceHelper.getResId(activity, "string", "anyshare_receive_done"), received));
		}
	}
}
