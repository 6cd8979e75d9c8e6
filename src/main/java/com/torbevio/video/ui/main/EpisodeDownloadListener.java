/*
 * Download UI listener tied to an episode list whose overrides are all empty bodies, from prepare,
 * start, progress, complete and error through add, cancel, wait and remove. Registering it with a
 * downloader therefore changes nothing on screen. The episode list is only kept as a field.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.download.AbstractDownloader;

/**
 * 下载回调，此处均不处理
 */
class EpisodeDownloadListener extends AbstractDownloader.DownloadUiListener{

	final EpisodeListUi episodeList;
	
	EpisodeDownloadListener(EpisodeListUi episodeList) {
		this.episodeList = episodeList;
	}

	@Override
    public void onPrepare(long dwid) { }

    @Override
    public void onStart(long dwid, long total, long totalSize) {
    }

    @Override
    public void onProgress(long dwid, long total, long totalSize) {
    }

    @Override
    public void onComplete(long dwid) {
    }

    @Override
    public void onError(long dwid, int errorCode) {
    }

    @Override
    public void onAdd(long size) {}

    @Override
    public void onCancel(long size) {}

    @Override
    public void onWait(long size){}

    @Override
    public void onRemove(long totalCountRemovedIn2Sec) { }
}
