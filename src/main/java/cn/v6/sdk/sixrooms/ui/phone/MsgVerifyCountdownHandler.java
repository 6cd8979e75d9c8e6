/*
 * Applies countdown ticks from MsgVerifyCountdownTask to the get-code button on the handler's
 * thread. Message 1 shows the seconds left, and message 0 restores the button's text and enables
 * it again.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

/**
 * 
 * 动态验证码读秒处理
 *
 */
class MsgVerifyCountdownHandler extends Handler {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyCountdownHandler(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.getVerifyButton.setText(fragment.getVerifyText);
			fragment.getVerifyButton.setEnabled(true);
			// Cancelling and clearing the timer stops further ticks, and the null check makes a
			// repeated 0 message harmless.
			if (fragment.countdownTimer != null) {
				fragment.countdownTimer.cancel();
				fragment.countdownTimer = null;
			}
			break;
		case 1:
			LogTool.i("time=" + fragment.countdown);
			// countdown is read when the message is handled, not when it was sent, and is
			// formatted into getVerifyTimeText.
			String time = String.format(fragment.getVerifyTimeText, fragment.countdown);
			fragment.getVerifyButton.setText(time);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
	
}
