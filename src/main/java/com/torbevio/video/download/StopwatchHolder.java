/*
 * Thread-local holder that lazily gives each thread its own Stopwatch through createStopwatch.
 */
package com.torbevio.video.download;

class StopwatchHolder extends ThreadLocal {

	@Override
	protected Object initialValue() {
		return createStopwatch();
	}

	protected Stopwatch createStopwatch() {
		return new Stopwatch();
	}

}
