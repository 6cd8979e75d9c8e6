/*
 * Receives the lifecycle of one request, with each call carrying the caller's request id;
 * CallbackResponseHandler calls it with bodies already decoded to strings.
 */
package com.torbevio.video.http;

import org.apache.http.Header;

public interface RequestCallback {
    void onRequestStart(int requestId);

    void onRequestSuccess(int requestId, int statusCode, Header[] headers, String responseString);

    void onRequestFailure(int requestId, int statusCode, Header[] headers, String responseString);

    void onRequestProgress(int requestId, int bytesWritten, int totalSize);

    void onRequestFinished(int requestId);
}
