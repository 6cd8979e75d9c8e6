/*
 * Worker thread that runs the given VersionUpdateService's downloadApk off the calling thread.
 */
package com.torbevio.video.helper;

class DownloadThread extends Thread {
	final VersionUpdateService service;

	DownloadThread(VersionUpdateService versionUpdateService) {
		service = versionUpdateService;
	}

	@Override
	public void run() {
		service.downloadApk();
	}
}
