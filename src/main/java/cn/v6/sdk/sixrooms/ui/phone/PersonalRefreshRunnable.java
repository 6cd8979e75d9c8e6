/*
 * Runnable that posts message 1 to PersonalActivity's handler, so view setup and user id lookup
 * run on that handler's thread.
 */
package cn.v6.sdk.sixrooms.ui.phone;

/**
 * 
 * 发送初始化界面消息
 *
 */
class PersonalRefreshRunnable implements Runnable {

	private final PersonalActivity activity;

	PersonalRefreshRunnable(PersonalActivity activity) {
		this.activity = activity;
		
	}

	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
