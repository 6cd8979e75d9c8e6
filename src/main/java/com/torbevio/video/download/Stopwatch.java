/*
 * Measures wall-clock time in milliseconds between start and end. current returns the calling
 * thread's own instance, which StopwatchHolder creates on first use.
 */
package com.torbevio.video.download;

/**
 * 简易计时器
 * 
 * 利用此类可对代码块执行时间进行评估:)
 */
public class Stopwatch {
	
	public final static long MILLIS_PER_SECOND = 1000;

	private static ThreadLocal<Stopwatch> HOLDER = new StopwatchHolder();
	
	private long startTime = 0L;

	private long endTime = 0L;

	public Stopwatch(long startTime) {
		this.startTime = startTime;
	}

	public Stopwatch() {
		this(0L);
	}

	public static Stopwatch current() {
		return HOLDER.get();
	}

	public void start() {
		this.startTime = System.currentTimeMillis();
	}

	public void end() {
		this.endTime = System.currentTimeMillis();
	}

	/**
	 * Both times start at zero, so calling start without end gives a negative result.
	 */
	public long elapsed() {
		return this.endTime - this.startTime;
	}

	public String formatElapsed() {
		return new StringBuilder().append(elapsed()).append("ms").toString();
	}

}
