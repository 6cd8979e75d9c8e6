/*
 * Runnable that reloads the home activity's download rows whose state is 0 and asks the activity
 * to run action 1 on each one, passing the row's sub id and row id.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.database.VideoDownloadDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.util.Logger;

class AutoDownloadTask implements Runnable{

	AutoDownloadTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	final HomeActivity homeActivity;

		@Override
        public void run() {
			Logger.error("自动下载");
    		// The result is stored on the activity's shared downVideos field rather than a local,
    		// and the loop then walks that field.
    		homeActivity.downVideos = VideoDownloadDao.getInstance(homeActivity).queryByState(0);
			
    		for(DownVideo downVideo : homeActivity.downVideos){
    			homeActivity.doAction(downVideo.getSubId(),1, downVideo.getId());
    		}
        }
    }
