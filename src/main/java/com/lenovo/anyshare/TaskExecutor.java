/*
 * Base for download executors. create picks the implementation from the record class and rejects
 * any other class. Subclasses reach the shared HTTP client and progress reporting through the
 * TransferContext.
 */
package com.lenovo.anyshare;

import org.apache.http.client.HttpClient;

abstract class TaskExecutor {
	private TransferContext context;
	
	TaskExecutor(TransferContext context) {
		this.context = context;
	}
	
	static TaskExecutor create(Class clazz, TransferContext context) {
		TaskExecutor executor;
		if (clazz == ContentRecord.class) {
			executor = new ContentDownloadExecutor(context);
		} else if (clazz == CollectionRecord.class) {
			executor = new CollectionDownloader(context);
		} else {
			throw new IllegalArgumentException("can not surport record class type:" + clazz.getName());
		}
		
		return executor;
	}

	HttpClient getHttpClient() {
		return context.getHttpClient();
	}
	
	abstract void execute(DownloadTask task) throws ChannelException;
	
	void reportProgress(ProgressReport task, long totalLength,
			long completedLength) {
		context.reportProgress(task, totalLength, completedLength);
	}
	
	/**
	 * After release the context is null, so getHttpClient and reportProgress would throw
	 * NullPointerException; call it only when the executor is finished.
	 */
	void release() {
		context = null;
	}
}
