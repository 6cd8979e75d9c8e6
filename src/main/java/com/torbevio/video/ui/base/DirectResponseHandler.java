/*
 * Relays each request lifecycle event (start, progress, success, failure, finished) straight to
 * one RequestCallback, which it holds strongly, so that callback stays reachable for as long as
 * this handler is. The request id given to the constructor goes to the CallbackResponseHandler
 * superclass, while each event passes its own id on unchanged.
 */
package com.torbevio.video.ui.base;

import org.apache.http.Header;

import com.torbevio.video.http.CallbackResponseHandler;
import com.torbevio.video.http.RequestCallback;

public class DirectResponseHandler extends CallbackResponseHandler {
    private RequestCallback callback;

    public DirectResponseHandler(RequestCallback callback, int requestId) {
        super(requestId);
        this.callback = callback;
        // The check runs after super(requestId), so a null callback still makes construction fail
        // with a NullPointerException before any event can be forwarded.
        if (this.callback == null) {
            throw new NullPointerException("The callback cannot be null");
        }
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String content) {
        callback.onRequestSuccess(requestId, statusCode, headers, content);

    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String error) {
        callback.onRequestFailure(requestId, statusCode, headers, error);

    }

    @Override
    public void onRequestProgress(int requestId, int current, int total) {
        callback.onRequestProgress(requestId, current, total);

    }

    @Override
    public void onRequestStart(int requestId) {
        callback.onRequestStart(requestId);

    }

    @Override
    public void onRequestFinished(int requestId) {
        callback.onRequestFinished(requestId);

    }
}
