package com.ixrilix.android.share.ui;

import java.util.List;

/** Handed the names of the user's friends on the target. */
public interface FriendsListener {
	public void onFriends(List friends);
}
