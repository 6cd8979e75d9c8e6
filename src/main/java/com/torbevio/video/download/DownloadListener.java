/*
 * Adds queue events, each keyed by download id, to the task callbacks: waiting, added and removed.
 */
package com.torbevio.video.download;

public interface DownloadListener extends DownloadTask.TaskListener{
	void onWait(long id);
	void onAdd(long id);
	void onRemove(long id);
}
