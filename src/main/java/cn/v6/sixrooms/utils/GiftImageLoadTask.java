/*
 * Decodes a gift image through GiftEncUtils on the thread that runs it, then posts the result to
 * the main looper. There the listener receives the file name, the bitmap and the target view.
 * Subclasses override only load, so the threading stays here.
 */
package cn.v6.sixrooms.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 在线程池中读出礼物图片, 再回到主线程交给监听者
 */
class GiftImageLoadTask implements Runnable {
	final GiftEncUtils utils;
	final String fileName;
	final GiftEncUtils.ImageLoadingListener listener;
	final ImageView imageView;

	GiftImageLoadTask(GiftEncUtils utils, String fileName, GiftEncUtils.ImageLoadingListener listener,
			ImageView imageView) {
		this.utils = utils;
		this.fileName = fileName;
		this.listener = listener;
		this.imageView = imageView;
	}

	Bitmap load() {
		return utils.getGiftByFileName(fileName);
	}

	@Override
	public void run() {
		// load runs on the calling thread before the post; only the listener call moves to the
		// main thread.
		new Handler(Looper.getMainLooper()).post(new LoadedRunnable(this, load()));
	}

	static class LoadedRunnable implements Runnable {
		private final GiftImageLoadTask task;
		private final Bitmap bitmap;

		LoadedRunnable(GiftImageLoadTask task, Bitmap bitmap) {
			this.task = task;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			task.listener.onLoadingComplete(task.fileName, bitmap, task.imageView);
		}
	}
}
