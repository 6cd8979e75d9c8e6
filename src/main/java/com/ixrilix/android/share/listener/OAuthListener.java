package com.ixrilix.android.share.listener;

/** Told when the user closes the sign-in dialog. */
public interface OAuthListener {
	public void onOAuthCancel();
}
