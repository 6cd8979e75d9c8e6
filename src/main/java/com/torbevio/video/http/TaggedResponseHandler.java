/*
 * Response handler that carries an int request id fixed at construction; its success and failure
 * bodies are empty, so subclasses override only what they need.
 */
package com.torbevio.video.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class TaggedResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Package-private, so subclasses in this package read it directly.
     */
    final int requestId;

    public TaggedResponseHandler(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
