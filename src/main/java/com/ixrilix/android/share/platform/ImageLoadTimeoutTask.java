/*
 * Timer callback for a mail image load. When it fires and the owning MailShare still has no
 * mBitmap, it posts a timeout toast through the owner's handler and reports failure with code "7".
 */
package com.ixrilix.android.share.platform;

import com.ixrilix.android.share.util.ShareLog;

import java.util.TimerTask;

class ImageLoadTimeoutTask extends TimerTask {

	final WebImageLoadTask task;
	ImageLoadTimeoutTask(WebImageLoadTask task) {
		this.task = task;
	}

	public void run() {
		if (task.owner.mBitmap == null) {
			// 给一个提示信息，告知用户图片载入失败
			ShareLog.log("ReadPictrueFromWeb TIME OUT");
			task.owner.handler.post(new ShareMessageRunnable(task.owner, "网络超时"));
			task.owner.onShareResult(false, "7", "read image fail");
		}
	}
}
