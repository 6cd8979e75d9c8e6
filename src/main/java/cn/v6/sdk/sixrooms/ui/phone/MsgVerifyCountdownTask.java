/*
 * Timer task that lowers fragment.countdown by one on each run and posts tick or finish messages
 * to timeHandler.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import java.util.TimerTask;

/**
 * 
 * 动态验证码读秒计时器
 *
 */
class MsgVerifyCountdownTask extends TimerTask {
	
	private final MsgVerifyFragment fragment;

	MsgVerifyCountdownTask(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.countdown > 0) {
			fragment.timeHandler.sendEmptyMessage(1);
			fragment.countdown--;
		}
		// This check runs after the decrement, so with countdown at 1 a single run sends 1 and
		// then 0.
		if (fragment.countdown == 0) {
			fragment.timeHandler.sendEmptyMessage(0);
		}
	}
	
}
