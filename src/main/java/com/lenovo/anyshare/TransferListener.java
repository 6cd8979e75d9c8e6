/*
 * Callbacks FileServlet invokes while serving a file: start, progress and completion, with byte
 * counts.
 */
package com.lenovo.anyshare;

public interface TransferListener {
	void onTransferStart(String owner, String url, long total);
	void onTransferProgress(String owner, String url, long total, long completed);
	void onTransferComplete(String owner, String url, long total, long completed);
}
