/*
 * Turns share result messages into a one-button prompt: what 1, 2 and 3 show the success, failure
 * and cancel strings, and the prompt's confirm button cancels it.
 */
package com.torbevio.video.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torbevio.video.R;

/**
 * 分享结果提示：1 成功，2 失败，3 取消，像首页那样弹出提示框；确定按钮关闭提示框
 */
class ShareResultHandler extends Handler implements View.OnClickListener {
	private final Activity activity;
	private CommonDialog dialog;

	ShareResultHandler(Activity activity) {
		// Bound to the main looper, so a result sent from any thread is shown on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value shows nothing.
		switch (msg.what) {
		case 1:
			showShareResult(activity.getString(R.string.share_success));
			break;
		case 2:
			showShareResult(activity.getString(R.string.share_error));
			break;
		case 3:
			showShareResult(activity.getString(R.string.share_cancel));
			break;
		}
	}

	private void showShareResult(String desc) {
		// The field keeps only the latest prompt, and that prompt is the one the confirm button
		// cancels.
		dialog = new CommonDialog(activity, 2);
		dialog.setTips(activity.getString(R.string.share_tips), desc, activity.getString(R.string.confirm), this);
		dialog.showDialog();
	}

	@Override
	public void onClick(View v) {
		dialog.cancelDialog();
	}
}
