/*
 * Posts each frame runnable to the main looper 16 ms later, so frames run on the UI thread
 * whichever thread asks.
 */
package cn.v6.sixrooms.widgets.phone;

import android.os.Handler;
import android.os.Looper;

/**
 * 开关按钮动画的帧: 每16毫秒在主线程上运行一次
 */
final class SwitchButtonFrameAnimationController {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private SwitchButtonFrameAnimationController() {
	}

	static void requestAnimationFrame(Runnable frame) {
		HANDLER.postDelayed(frame, 16);
	}
}
