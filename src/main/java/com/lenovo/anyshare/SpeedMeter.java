package com.lenovo.anyshare;

/**
 * Paces progress reports (each whole percent, and the end) and measures the speed since the start
 * position.
 */
class SpeedMeter {

	private final long total;
	private final long startPosition;
	private final long startTime = System.currentTimeMillis();
	private long reported;

	SpeedMeter(long total, long position) {
		this.total = total;
		this.startPosition = position;
		this.reported = position;
	}

	boolean shouldReport(long completed) {
		return completed >= total || completed - reported >= total / 100;
	}

	void update(long completed) {
		reported = completed;
	}

	String speedText(long completed) {
		long millis = Math.max(1, System.currentTimeMillis() - startTime);
		return String.valueOf((completed - startPosition) * 1000 / millis);
	}
}
