/*
 * Fires once when the image load timeout elapses. If the share still has no bitmap, it posts a
 * timeout toast through the handler and reports a failed result.
 */
package com.ixrilix.android.share.platform;

import android.util.Log;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
	final ImageLoadTask loader;

	LoadTimeoutTask(final ImageLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (this.loader.share.mBitmap == null) {
			Log.e("LoadThumb", "TIME OUT");
			this.loader.share.handler
					.post(new ShareToastRunnable(this.loader.share, "读取图片超时"));
			this.loader.share.onShareResult(false, this.loader.share.platformId + "",
					"read image fail");
		}
	}
}
