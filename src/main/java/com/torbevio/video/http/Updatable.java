/*
 * Declares one no-argument method, update, with no result.
 */
package com.torbevio.video.http;

public interface Updatable {
    void update();
}
