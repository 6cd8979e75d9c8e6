/*
 * Runnable that scrolls the home activity's main scroll view back to its origin, x 0 and y 0.
 */
package com.torbevio.video.ui.main;

class ScrollToTopTask implements Runnable{

	ScrollToTopTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	final HomeActivity homeActivity;

		@Override
        public void run(){
			homeActivity.mainScrollView.scrollTo(0, 0);
        }
    }
