package com.lenovo.anyshare;

import org.apache.http.client.HttpClient;

/**
 * What the receiving executors share: the HTTP client, and the listener told of progress (owner is
 * the share id).
 */
public class TransferContext {

	private final HttpClient httpClient;
	private final TransferListener listener;

	public TransferContext(HttpClient httpClient, TransferListener listener) {
		this.httpClient = httpClient;
		this.listener = listener;
	}

	HttpClient getHttpClient() {
		return httpClient;
	}

	void reportProgress(ProgressReport report, long totalLength, long completedLength) {
		listener.onTransferProgress(report.getRecord().getShareId(), report.getUrl(), totalLength, completedLength);
	}
}
