/*
 * Runnable whose only action is to repost itself on the home activity's handler one second later,
 * so once posted it fires every second.
 */
package com.torbevio.video.ui.main;

class TickerTask implements Runnable{

	TickerTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	final HomeActivity homeActivity;

		@Override
        public void run() {
            homeActivity.mHandler.postDelayed(this, 1000L);
        }
    }
