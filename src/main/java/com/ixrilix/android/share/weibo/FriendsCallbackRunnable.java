/*
 * Hands fetched friend names to a FriendsListener; fetchFriends posts it to the handler so
 * onFriends runs on that handler's thread rather than the network thread.
 */
package com.ixrilix.android.share.weibo;

import java.util.List;

import com.ixrilix.android.share.ui.FriendsListener;

class FriendsCallbackRunnable implements Runnable {
    final WeiboShare weiboShare;

    private List friends;
    private FriendsListener callback;

    public FriendsCallbackRunnable(WeiboShare weiboShare, List friends,
            FriendsListener callback) {
			this.weiboShare = weiboShare;
			this.friends = friends;
			this.callback = callback;
		}

    public void run() {
        // A list with no entries is not delivered.
        if(callback != null & friends != null & friends.size() > 0) {
        	callback.onFriends(friends);
        }
    }
}
