/*
 * Holds one file's resume position and expected total length across retry attempts.
 */
package com.lenovo.anyshare;

class DownloadProgress {
	final CollectionDownloader owner;
	long totalLength;
	long position;
	
	DownloadProgress(CollectionDownloader owner) {
		this.owner = owner;
	}
}
