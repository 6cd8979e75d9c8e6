/*
 * Gives each thread it creates a numbered name, AsyncMockTask #1, #2 and so on, counting from 1
 * for each factory instance.
 */
package com.rensalia.video.ads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class AsyncMockTaskThreadFactory implements ThreadFactory {

    private final AtomicInteger mCount = new AtomicInteger(1);

    public Thread newThread(Runnable r) {
        int count = mCount.getAndIncrement();
        return new Thread(r, "AsyncMockTask #" + count);
    }
}
