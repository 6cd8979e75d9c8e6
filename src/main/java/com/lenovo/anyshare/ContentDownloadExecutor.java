/*
 * Fetches one record over HTTP from the sender's file server, writes the body into the task's
 * file, then reports the file's length as completed progress.
 */
package com.lenovo.anyshare;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Receives one shared item into the task's file.
 */
class ContentDownloadExecutor extends TaskExecutor {

	ContentDownloadExecutor(TransferContext context) {
		super(context);
	}

	@Override
	void execute(DownloadTask task) throws ChannelException {
		ContentRecord record = task.getRecord();
		HttpGet httpGet = null;
		FileOutputStream out = null;
		try {
			// ContentType prints lower-case and the item id is URL-encoded, so task url U, type
			// PHOTO and item id "a b" give
			// U?metadatatype=photo&metadataid=a+b&filetype=raw&collection_share_id=...
			String requestUrl = String.format("%s?metadatatype=%s&metadataid=%s&filetype=raw&collection_share_id=%s", task.getUrl(), record.type, URLEncoder.encode(record.itemId, "UTF-8"), record.getShareId());
			httpGet = new HttpGet(requestUrl);
			HttpResponse response = getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				// A 404 maps to error code 5 and any other non-200 status to 0; I/O failures below
				// map to 1.
				throw new ChannelException(statusCode == HttpStatus.SC_NOT_FOUND ? 5 : 0, requestUrl);
			}
			out = new FileOutputStream(task.getFile());
			response.getEntity().writeTo(out);
		} catch (IOException e) {
			throw new ChannelException(1, e);
		} finally {
			SystemUtils.closeQuietly(out);
			if (httpGet != null) {
				httpGet.abort();
			}
		}
		task.setCompletedLength(task.getFile().length());
		reportProgress(task, task.getTotalLength(), task.getCompletedLength());
	}
}
