/*
 * Turns the decoded-text callbacks of TextResponseHandler into RequestCallback calls and adds the
 * constructor's request id to each one. Subclasses must supply onRequestSuccess and
 * onRequestFailure; start, progress and finish do nothing by default.
 */
package com.torbevio.video.http;

import org.apache.http.Header;

public abstract class CallbackResponseHandler extends TextResponseHandler
    implements RequestCallback {
    public CallbackResponseHandler(int requestId) {
        super(requestId);
    }

    @Override
    public void onTextSuccess(int statusCode, Header[] headers, String responseString) {
        // A null body arrives as a null string; a body that cannot be decoded goes to onTextFailure.
        onRequestSuccess(requestId, statusCode, headers, responseString);
    }

    @Override
    public void onTextFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        // The Throwable is dropped here, so RequestCallback implementations see only the status,
        // headers and decoded body of a failure.
        onRequestFailure(requestId, statusCode, headers, responseString);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        onRequestProgress(requestId, bytesWritten, totalSize);
    }

    @Override
    public void onStart() {
        onRequestStart(requestId);
    }

    @Override
    public void onFinish() {
        onRequestFinished(requestId);
    }

    @Override
    public void onRequestProgress(int requestId, int bytesWritten, int totalSize) {
    }

    @Override
    public void onRequestStart(int requestId) {
    }

    @Override
    public void onRequestFinished(int requestId) {
    }
}
