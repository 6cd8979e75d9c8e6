/*
 * Shows a dialog asking whether the joining user, named by nickname, may go on. Accept and refuse
 * each attach a JoinAnswerListener for that user's address on the receiving server. The dialog is
 * built in onException, which ignores its argument.
 */
package com.lenovo.anyshare;

import android.app.AlertDialog;

/**
 * Asks the user whether the device that joined may send.
 */
class JoinRequestTask extends SilentTask {

	final ReceiveListener owner;
	final UserInfo user;

	JoinRequestTask(ReceiveListener owner, UserInfo user) {
		super();
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onException(Exception e) {
		new AlertDialog.Builder(owner.activity)
				.setMessage(owner.activity.getString(ResourceHelper.getResId(owner.activity, "string", "anyshare_receive_request"), user.nickName))
				.setPositiveButton(ResourceHelper.getResId(owner.activity, "string", "anyshare_accept"), new JoinAnswerListener(owner.server, user.address, true))
				.setNegativeButton(ResourceHelper.getResId(owner.activity, "string", "anyshare_refuse"), new JoinAnswerListener(owner.server, user.address, false))
				.show();
	}
}
