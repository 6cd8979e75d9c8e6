/*
 * Runs when the load task's timeout expires. If the QQ share still has no mBitmap, it posts an
 * error toast and reports a failed result with the share type.
 */
package com.ixrilix.android.share.platform;

import android.util.Log;

import java.util.TimerTask;

class QQThumbTimeoutTask extends TimerTask {
	final QQThumbLoadTask owner;

	QQThumbTimeoutTask(QQThumbLoadTask owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.owner.mBitmap == null) {
			Log.e("LoadThumb", "TIME OUT");
			owner.owner.handler.post(new ToastTask(owner.owner, "图片读取错误"));
			owner.owner.onShareResult(false, owner.owner.shareType+"", "read image fail");
		}
	}
}
