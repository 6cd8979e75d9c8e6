/*
 * Downloads every item of a shared collection into the task's destination folder, one HTTP request
 * per item. execute checks for cancellation and an empty URL, then by content type walks either
 * the root's direct children (photo, music) or a nested directory tree, checking that each child
 * name stays inside its parent folder before fetching it. downloadFile builds a query on the task
 * URL and makes up to three attempts, resuming with a Range header from the byte position kept in
 * a DownloadProgress. saveResponse writes the body into a temp file at that position and renames
 * it onto the destination only when the position reaches the total length. Each finished item adds
 * its length to the task's completed count and reports progress.
 */
package com.lenovo.anyshare;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRouteParams;

import com.lenovo.log.AnalyticsLog;

class CollectionDownloader extends TaskExecutor {
	
	CollectionDownloader(TransferContext context) {
		super(context);
	}

	@Override
	void execute(DownloadTask task) throws ChannelException {
		
		// Started before the checks so the finally block logs the elapsed time even when execute
		// throws.
		ElapsedTimer timer = new ElapsedTimer();
		try {
		if (task.isCancelled()) {
			// Cancelled.
			throw new ChannelException(8, "");
		}

		String taskUrl = task.getUrl();
		if (TextUtils.isEmpty(taskUrl)) {
			AnalyticsLog.d("Task.Scheduler.Download.Executor.Collection", "download collection url is empty!");
			throw new ChannelException(0, "");
		}
		
		// The cast relies on TaskExecutor.create choosing this executor only for CollectionRecord
		// tasks.
		CollectionRecord collectionRecord = (CollectionRecord)task.getRecord();
		CollectionInfo collectionInfo = collectionRecord.getCollectionInfo();
		ContentType contentType = collectionInfo.getType();
		// Content types other than PHOTO, MUSIC and FILE match no case, so nothing is downloaded
		// and execute returns normally.
		switch(contentType) {
		case PHOTO:
		case MUSIC:
			downloadTree(collectionInfo.getItems(), collectionInfo.getType(), task.getFile(), task);
			break;
		case FILE:
			downloadDirectory(collectionInfo.getItems(), task.getFile(), task);
		}

		} finally {
			AnalyticsLog.d("Task.Scheduler.Download.Executor.Collection", "download time spend: " + timer.elapsedMillis() + " ms");
		}
	}
	
    /**
     * Only the root's direct children are fetched; nested items are not visited. An item's
     * modification time is copied only when it is positive.
     */
    private void downloadTree(CollectionItem rootItem, ContentType contentType, File destDir, DownloadTask task) throws ChannelException {
    	if (!destDir.exists()) {
    		destDir.mkdirs();
    	}
    	for (Iterator ite = rootItem.getChildren().iterator(); ite.hasNext();) {
    		CollectionItem item = (CollectionItem)ite.next();
			File destFile = resolveChild(destDir, item.getName());
    		// Must run before setLastModified, because the file only reaches destFile when
    		// saveResponse renames the finished temp file.
    		downloadFile(item.getUrl(), contentType, destFile, task);
    		if (item.getLastModified() > 0) {
    			destFile.setLastModified(item.getLastModified());
    		}
    	}
    }
    
	/**
	 * Recurses into each directory item, resolving its folder under the current one so the tree is
	 * rebuilt below destDir.
	 */
	private void downloadDirectory(CollectionItem rootItem, File destDir, DownloadTask task) throws ChannelException {
    	if (!destDir.exists()) {
    		destDir.mkdirs();
    	}
    	for (Iterator ite = rootItem.getChildren().iterator(); ite.hasNext();) {
    		CollectionItem item = (CollectionItem)ite.next();
    		if (item.isDirectory()) {
    			File subDir = resolveChild(destDir, item.getName());
    			downloadDirectory(item, subDir, task);
    		} else {
	    		String url = item.getUrl();
    			File destFile = resolveChild(destDir, item.getName());
    			downloadFile(url, ContentType.FILE, destFile, task);
    		}
    	}
	}

	/**
	 * Rejects names that leave dir. With dir /sdcard/a and name "../b", the canonical child is
	 * /sdcard/b, which lacks the prefix /sdcard/a/, so status 0 is thrown. The appended separator
	 * keeps a sibling such as /sdcard/ab from passing as inside /sdcard/a.
	 */
	private static File resolveChild(File dir, String name) throws ChannelException {
		File child = new File(dir, name);
		try {
			String base = dir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			if (!child.getCanonicalPath().startsWith(base)) {
				throw new ChannelException(0, name);
			}
		} catch (IOException e) {
			// A failure to canonicalize either path is reported as status 1.
			throw new ChannelException(1, e);
		}
		return child;
	}

	private void downloadFile(String url, ContentType contentType, File destFile, DownloadTask task) throws ChannelException {
		// Created once per file, so a later attempt can resume from the bytes an earlier attempt
		// already wrote.
		DownloadProgress retryMeter = new DownloadProgress(this);
		HttpGet httpGet = null;
		boolean downloaded = false;

		// IOException and UnsupportedEncodingException move on to the next attempt.
		// FileNotFoundException is caught before IOException and ends with status 5, and any
		// RuntimeException ends with status 0.
		for (int retry = 0; retry < 3; ++retry) {
			try {
				
				// The item's own URL is URL-encoded and sent as metadataid, with filetype fixed to
				// raw and the record's share id added.
				String requestUrl = String.format("%s?metadatatype=%s&metadataid=%s&filetype=%s&collection_share_id=%s", task.getUrl(), contentType.toString(), URLEncoder.encode(url, "UTF-8"),"raw",task.getRecord().getShareId());
				
				httpGet = new HttpGet(requestUrl);
				httpGet.setHeader("Accept-Ranges", "bytes");
				// A Range header is sent only after an earlier attempt has written some bytes.
				if (retryMeter.position > 0) {
					httpGet.setHeader("Range", "bytes=" + retryMeter.position + "-");
				}
				
				// Setting NO_HOST as the default proxy makes the request connect directly.
				httpGet.getParams().setParameter(ConnRouteParams.DEFAULT_PROXY, ConnRouteParams.NO_HOST);
				
				HttpResponse response = getHttpClient().execute(httpGet); //get http stream
				int statusCode = response.getStatusLine().getStatusCode();
				AnalyticsLog.d("Task.Scheduler.Download.Executor.Collection", "download status code:" + statusCode);
				// Only 200 and 206 are accepted. A 404 becomes status 5 and any other code becomes
				// status 0.
				if (!(HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode)) {
				    int status = 0;
				    if (HttpStatus.SC_NOT_FOUND == statusCode) {
				        status = 5;
				    }
					throw new ChannelException(status, requestUrl);
				}
				
				long start = 0;
				long total = response.getEntity().getContentLength();
				
				Map<String, String> headers = HttpHeaders.parse(response);
				// Example: "bytes 500-999/2000" becomes "500-999/2000", giving start 500 and total
				// 2000. Without a slash, Content-Length counts only the remaining bytes, so 500
				// bytes from start 500 gives a total of 1000.
				if (statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
					String contentRange = headers.get("Content-Range");
					if (contentRange == null || contentRange.length() == 0) {
						AnalyticsLog.w("Task.Scheduler.Download.Executor.Collection", "Content-Range not found in a range download response, url = " + requestUrl);
						throw new ChannelException(0, requestUrl);
					}
					
					contentRange = contentRange.replace("bytes ", "").trim();
					int minusIndex = contentRange.indexOf('-');
					
					start = Long.parseLong(minusIndex >= 0 ? contentRange
							.substring(0, minusIndex) : contentRange);
					
					int slashIndex = contentRange.indexOf('/');
					if (slashIndex >= 0) {
						total = Long.parseLong(contentRange.substring(slashIndex + 1));
					} else { 
						total += start; // Content-Length = End - Start
					}
				}
				
				// The position is reset to the offset the server actually returned. After a 200 it
				// is 0, so the temp file is rewritten from its beginning.
				retryMeter.position = start;
				retryMeter.totalLength = total;
				
				AnalyticsLog.d("Task.Scheduler.Download.Executor.Collection", "start:"+start+", length=" + total + " <- " + requestUrl);
				
				// getContentLength returns a negative value when the length is unknown, and such a
				// response is refused.
				if (total < 0) {
					throw new ChannelException(0, "");
				}
				
				saveResponse(response, task, retryMeter, destFile);
				
				downloaded = true;
				break;
			} catch (UnsupportedEncodingException e) {
				AnalyticsLog.w("Task.Scheduler.Download.Executor.Collection", e.toString());
			} catch (FileNotFoundException e) {
				throw new ChannelException(5, e);
			} catch (IOException e) {
				// A cut transfer is asked again from the position saved so far (Range).
				AnalyticsLog.w("Task.Scheduler.Download.Executor.Collection", e.toString());
			} catch (RuntimeException e) {
				throw new ChannelException(0, e);
			} finally {
				if (httpGet != null) {
					httpGet.abort();
				}
			}
		}

		// Success needs both a completed attempt and every byte written. An interrupted read loop
		// returns normally with the position short of the total, so it ends here with status 1.
		if (!downloaded || retryMeter.position < retryMeter.totalLength) {
			// Download failed.
			throw new ChannelException(1, "network is failed!");
		}

		// File downloaded successfully.
		task.setCompletedLength(task.getCompletedLength() + retryMeter.totalLength);
		// The completed length now includes this file, so the reported figure counts every item
		// fetched so far.
		reportProgress(task, task.getTotalLength(), task.getCompletedLength());
	}

	private void saveResponse(HttpResponse response, DownloadTask task, 
			DownloadProgress meter, File destFile) throws ChannelException, IOException {
        // Throttles progress reports and measures the average speed logged at the end.
        SpeedMeter speedMeter = new SpeedMeter(meter.totalLength, meter.position);
		File tempFile = null;
		RandomAccessFile fos = null;
		try {
			// The temp file is named after the task's file with ".tmp" added. Seeking to
			// meter.position places resumed bytes right after those already written.
			tempFile = TempFiles.create(task.getFile().getName() + ".tmp");
			fos = new RandomAccessFile(tempFile, "rw");
			fos.seek(meter.position);

			InputStream is = response.getEntity().getContent();

			byte[] cache = new byte[64 * 1024];
			int length = 0;
			// The loop also stops if the thread is interrupted.
			while (!Thread.currentThread().isInterrupted()
					&& (length = is.read(cache)) != -1) {
				if (task.isCancelled()) {
					// Cancelled.
					throw new ChannelException(8, "");
				} else if (length == 0) {
					continue;
				}
				
				try {
					fos.write(cache, 0, length);
				} catch (IOException e) {
					// Failed writes to local storage are reported as status 7, distinct from the
					// network errors that trigger a retry.
					throw new ChannelException(7, e);
				}

				meter.position += length;

				// Report progress.
				if (speedMeter.shouldReport(task.getCompletedLength() + meter.position)) {
					long total = task.getTotalLength();
					long savedCompleted = task.getCompletedLength();
					reportProgress(task, total, savedCompleted + meter.position);
					speedMeter.update(task.getCompletedLength() + meter.position);
				}
			}

			AnalyticsLog.i("Task.Scheduler.Download.Executor.Collection", speedMeter.speedText(task.getCompletedLength()) + " bytes/s, Download " + task.getFile().getName()
					+ " completed and save at " + task.getFile().toString());
		} finally {
			SystemUtils.closeQuietly(fos);
			if (tempFile != null) {
				// The temp file is moved onto the destination only when the whole body has been
				// written. Otherwise it is left in place for the next attempt to resume.
				if (meter.totalLength == meter.position) {
					tempFile.renameTo(destFile);
				}
			}
		}
	}
}
