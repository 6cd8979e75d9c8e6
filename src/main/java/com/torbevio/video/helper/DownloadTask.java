/*
 * Runs on its own thread, started by NetworkStateReceiver. It replaces the receiver's list with
 * every stored download whose state is 0, then passes each entry's subId and id to doAction with
 * type 1.
 */
package com.torbevio.video.helper;

import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;

class DownloadTask implements Runnable {
	final NetworkStateReceiver receiver;
	DownloadTask(NetworkStateReceiver networkStateReceiver) {
		receiver = networkStateReceiver;
	}
	@Override
	public void run() {
		receiver.downVideos = VideoDownloadDao.getInstance(receiver.mContext).queryByState(0);
		for (DownVideo downVideo : receiver.downVideos) {
			receiver.doAction(downVideo.getSubId(), 1, downVideo.getId());
		}
	}
}
