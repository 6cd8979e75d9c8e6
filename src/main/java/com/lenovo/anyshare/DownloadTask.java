/*
 * Holds one download's record, source url, target file and expected size, plus progress and a
 * cancel flag; ContentDownloadExecutor reads the url and file and sets the completed length from
 * the written file.
 */
package com.lenovo.anyshare;

import java.io.File;

/**
 * Receiving one record from the sender's file server at url into file.
 */
public class DownloadTask implements ProgressReport {

	private final ContentRecord record;
	private final String url;
	private final File file;
	private final long totalLength;
	private long completedLength;
	/**
	 * Volatile, so a cancel from one thread is seen by another thread polling isCancelled.
	 */
	private volatile boolean cancelled;

	public DownloadTask(ContentRecord record, String url, File file, long totalLength) {
		this.record = record;
		this.url = url;
		this.file = file;
		this.totalLength = totalLength;
	}

	@Override
	public ContentRecord getRecord() {
		return record;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public long getTotalLength() {
		return totalLength;
	}

	public long getCompletedLength() {
		return completedLength;
	}

	public void setCompletedLength(long completedLength) {
		this.completedLength = completedLength;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}
}
