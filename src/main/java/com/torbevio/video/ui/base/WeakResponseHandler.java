/*
 * Forwards the same five request events as DirectResponseHandler to a RequestCallback, but reaches
 * it through a WeakReference, so this handler alone does not keep the callback alive. Once the
 * callback is collected, each event is dropped without error. RequestManager builds one handler
 * per request and keeps the callback strongly itself.
 */
package com.torbevio.video.ui.base;

import java.lang.ref.WeakReference;

import org.apache.http.Header;

import com.torbevio.video.http.CallbackResponseHandler;
import com.torbevio.video.http.RequestCallback;

/**
 * 只以弱引用持有回调，回调被回收后不再转发结果
 */
public class WeakResponseHandler extends CallbackResponseHandler {

    private WeakReference<RequestCallback> callbackRef;

    public WeakResponseHandler(RequestCallback callback, int requestId) {
        super(requestId);
        if (callback == null) {
            throw new NullPointerException("The callback cannot be null");
        }
        // A null argument is rejected before the reference is made, so get() returns null only
        // after the callback has been collected.
        this.callbackRef = new WeakReference<RequestCallback>(callback);
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String content) {
        // Reading the reference once into a local keeps the object reachable for both the null
        // check and the call, whereas a second get() could return null.
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestSuccess(requestId, statusCode, headers, content);
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String error) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestFailure(requestId, statusCode, headers, error);
        }
    }

    @Override
    public void onRequestProgress(int requestId, int current, int total) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestProgress(requestId, current, total);
        }
    }

    @Override
    public void onRequestStart(int requestId) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestStart(requestId);
        }
    }

    @Override
    public void onRequestFinished(int requestId) {
        RequestCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onRequestFinished(requestId);
        }
    }

}
