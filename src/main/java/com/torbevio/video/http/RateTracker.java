/*
 * Estimates transfer speed for each id from successive byte-count samples. Every recordSample
 * after an id's first stores bytes per second over the gap since the previous sample, and getSpeed
 * reads that value back. Every method locks the instance.
 */
package com.torbevio.video.http;

import android.util.SparseArray;

public class RateTracker {
	SparseArray<Long> speeds = new SparseArray<Long>();
	SparseArray<Long> lastTimes = new SparseArray<Long>();
	SparseArray<Long> lastBytes = new SparseArray<Long>();
	
	public synchronized void reset() {
		speeds.clear();
		lastTimes.clear();
		lastBytes.clear();
	}
	
	public synchronized void recordSample(long id, long bytes) {
		// The id is narrowed to int, so ids that differ only above the low 32 bits share one
		// entry.
		int index = (int)id;
		Long lastTime = lastTimes.get(index);
		long currTime = System.currentTimeMillis();
		if (lastTime != null) {
			Long lastBytesVal = lastBytes.get(index);
			if (lastBytesVal != null) {
				long byte_diff = bytes - lastBytesVal;
				long time_diff = currTime - lastTime;
				// Intervals under one millisecond count as one millisecond, which keeps the divisor
				// from being zero.
				if (time_diff < 1) {
					time_diff = 1;
				}
				// The division is in milliseconds: 3000 bytes over 2500 ms gives 3000 * 1000 / 2500 = 1200.
				long speed = byte_diff * 1000 / time_diff;
				putSpeed(index, speed);
			}
		}
		lastTimes.put(index, currTime);
		lastBytes.put(index, bytes);
	}
	
	public synchronized long getSpeed(long id) {
		int index = (int)id;
		Long speed = speeds.get(index);
		// Returns 0 until an id has two samples, and again after reset.
		return (speed != null) ? speed.longValue() : 0;
	}

	private synchronized void putSpeed(int id, long speed) {
		speeds.put(id, speed);
	}
}
