/*
 * Measures the whole milliseconds since construction, using the monotonic nanoTime clock and
 * truncating.
 */
package com.lenovo.anyshare;

public final class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
        startTime = System.nanoTime();
    }

    public int elapsedMillis() {
        return (int) ((System.nanoTime() - startTime) / 1000 / 1000);
    }
}
