/*
 * Handler that ignores the message contents: on every message it asks the home activity's request
 * manager to fetch the new-home data under request code 100.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler{

	final HomeActivity homeActivity;

		HomeHandler(HomeActivity homeActivity) {
			this.homeActivity = homeActivity;
		}

		@Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);

	            this.homeActivity.getAsyncHttpControl().getWithVersion(100, "http://api.videoservice.example/index.php/newhome", "");
	    }
	    
}
