/*
 * Extends the downloader's Task contract with a total size, a settable start position, a save path
 * and a conversion from a download path to a local path.
 */
package com.torbevio.video.download;

public interface DownloadItem extends AbstractDownloader.Task {

	public long getTotalSize();
	public long getStartPos();

	public void setStartPos(long startPos);
	public String getFileSavePath();
	public String toLocalPath(String downloadPath);
	
}
