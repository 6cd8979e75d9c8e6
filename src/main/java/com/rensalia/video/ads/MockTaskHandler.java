package com.rensalia.video.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands an AsyncMockTask's result (1), progress (2) and cancellation (3) to the task on the main
 * thread.
 */
class MockTaskHandler extends Handler {

	MockTaskHandler() {
		super(Looper.getMainLooper());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		AsyncMockTask.MockTaskResult result = (AsyncMockTask.MockTaskResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.task.finish(result.mData[0]);
			break;
		case 2:
			result.task.onProgressUpdate(result.mData);
			break;
		case 3:
			result.task.onCancelled();
			break;
		}
	}
}
