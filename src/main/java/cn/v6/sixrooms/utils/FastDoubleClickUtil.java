/*
 * Throttles taps with one timestamp shared by both the 0.5 s check and the 2 s check.
 */
package cn.v6.sixrooms.utils;

/**
 * 防止重复点击
 */
public class FastDoubleClickUtil {

	private static long lastClickTime;

	/**
	 * 距上次点击不足 0.5 秒时返回 true
	 */
	public static boolean isFastDoubleClick() {
		return isFastClick(500);
	}

	/**
	 * 距上次点击不足 2 秒时返回 true
	 */
	public static boolean isFastLongClick() {
		return isFastClick(2000);
	}

	/**
	 * Every call stores its time, even one judged fast. With a 500 ms window, taps at 0, 300 and
	 * 700 ms return false, true, true.
	 */
	private static synchronized boolean isFastClick(long interval) {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < interval;
		lastClickTime = time;
		return fast;
	}
}
