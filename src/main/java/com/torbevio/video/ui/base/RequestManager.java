/*
 * Wraps AsyncHttpHelper so that every request it starts carries the app version, reports to one
 * shared RequestCallback through a WeakResponseHandler, and is remembered for later cancellation.
 * send, getWithVersion and postWithVersion each build a request, pass its handle to track and
 * return it, and the other public methods only delegate to these three. track keeps weak
 * references to the handles in an insertion-ordered set, and finish walks that set and cancels the
 * handles that are still reachable.
 */
package com.torbevio.video.ui.base;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torbevio.video.http.AsyncHttpHelper;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.util.AppVersion;
import com.torbevio.video.util.CryptoUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

/**
 * 这个类用于统一管理html的请求， 用它的send方法添加需要处理的请求，在需要匹配的组件的finish方法调用finish，用于停止所有由send方发添加的请求
 */
public class RequestManager {

    private Context mContext;

    /**
     * WeakReference does not override equals, so each tracked call adds a new entry, and finish
     * skips any handle that has already been collected.
     */
    private LinkedHashSet<WeakReference<RequestHandle>> handles = new LinkedHashSet<WeakReference<RequestHandle>>();
    /**
     * This field is held strongly because WeakResponseHandler keeps the callback only weakly, so
     * the callback stays alive while this manager is reachable.
     */
    private final RequestCallback callback;

    public RequestManager(Context mContext, RequestCallback callback) {
        super();
        this.callback = callback;
        if (this.callback == null) {
            throw new NullPointerException("callback cannot be null");
        }
        this.mContext = mContext;
    }


    /**
     * 取消所有已添加且仍存在的请求
     */
    public void finish() {

        for (WeakReference<RequestHandle> weakHandle : handles) {
            RequestHandle handle = weakHandle.get();
            if (handle != null) {
                handle.cancel(true);
            }
        }
    }

    public RequestHandle send(int requestId, String url, HttpMethod method, RequestParams params) {
        RequestHandle handle = null;
        String version = AppVersion.getVersionInfo()[1];
        // params must be non-null, because the version, the timestamp and the signature are put
        // into it before dispatch. The version is the second element of
        // AppVersion.getVersionInfo().
        params.put("versionCode", version);
        long keyTime = System.currentTimeMillis();
        String skey = "YOUR_SIGN_SALT";
        String call = keyTime + skey;
        // The signed input is the millisecond timestamp followed by the fixed salt, so keyTime
        // 1000 signs "1000" plus the salt. Both keytime and keyword go out with the request.
        String keyword = CryptoUtil.sign(call);
        params.put("keytime", keyTime);
        params.put("keyword", keyword);
        switch (method) {
            case GET:
                handle = AsyncHttpHelper.get(url, params, new WeakResponseHandler(callback, requestId));
                break;
            case POST:
                handle = AsyncHttpHelper.post(url, params, new WeakResponseHandler(callback, requestId));
                break;
            // Any other HttpMethod leaves handle null, which track ignores and send returns.
            default:
                break;
        }
        track(handle);
        return handle;
    }

    public RequestHandle getWithVersion(int requestId, String url, String postparams) {

        String version = AppVersion.getVersionInfo()[1];
        // The body sent is only "versionCode=" plus the version, for example "versionCode=12" for
        // version "12", posted through postJson with the context given at construction.
        postparams = "versionCode=" + version;
        RequestHandle handle = AsyncHttpHelper.postJson(mContext, url, postparams, new WeakResponseHandler(callback, requestId));
        track(handle);
        return handle;
    }

    public RequestHandle postWithVersion(int requestId, String url, String postparams) {
        String version = AppVersion.getVersionInfo()[1];
        String body = "versionCode=" + version;
        // This sends the same version-only body as getWithVersion. postparams is passed as the
        // last argument of postJsonWithReferer, and requestPage and requestRedirect fill it with a
        // referer.
        RequestHandle handle = AsyncHttpHelper.postJsonWithReferer(mContext, url, body, new WeakResponseHandler(callback, requestId),postparams);
        track(handle);
        return handle;
    }

    // The names the screens call: signed form requests go to send, bare version posts to
    // getWithVersion, posts with a referer to postWithVersion.
    public RequestHandle sendRequest(int requestId, String url, HttpMethod method, RequestParams params) {
        return send(requestId, url, method, params);
    }

    public RequestHandle request(int requestId, String url, HttpMethod method, RequestParams params) {
        return send(requestId, url, method, params);
    }

    public RequestHandle requestWithParams(int requestId, String url, HttpMethod method, RequestParams params) {
        return send(requestId, url, method, params);
    }

    public RequestHandle request(int requestId, String url, String postparams) {
        return getWithVersion(requestId, url, postparams);
    }

    public RequestHandle send(int requestId, String url, String postparams) {
        return getWithVersion(requestId, url, postparams);
    }

    public RequestHandle requestPage(int requestId, String url, String referer) {
        return postWithVersion(requestId, url, referer);
    }

    public RequestHandle requestRedirect(int requestId, String url, String referer) {
        return postWithVersion(requestId, url, referer);
    }

    /**
     * 保存请求句柄的弱引用，供 finish 时取消
     *
     * @param handle 请求句柄，为 null 时忽略
     */

    protected void track(RequestHandle handle) {
        // Null handles, such as the one from the default branch of send, are never added, so
        // finish only sees real requests.
        if (handle != null) {
            handles.add(new WeakReference<RequestHandle>(handle));
        }
    }
}
