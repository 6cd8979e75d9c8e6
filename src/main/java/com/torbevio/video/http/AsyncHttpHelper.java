/*
 * Sends HTTP requests through one static AsyncHttpClient and passes each response to the caller's
 * handler. get and post send form parameters. postEntity and postEntityWithReferer encode a string
 * body with the shared charset, and the text and JSON variants choose the content type for them.
 * TextResponseHandler reads the same charset back to decode response bodies, so setCharset affects
 * both directions. Cookies go into the persistent store only after initCookieStore has run.
 */
package com.torbevio.video.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.torbevio.video.util.LogHelper;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Static wrapper around one shared AsyncHttpClient, so the timeout and cookie store set
 * here apply to every request made through it.
 */
public class AsyncHttpHelper {
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// Each request gets its own context over the shared one, which keeps the cookie store:
		// HttpClient stores a request's target host and connection in it, so requests running at
		// once must not share it.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};
    /**
     * 保存cookie的Store
     */
    private static PersistentCookieStore cookieStore = null;
	/**
	 * Used to encode request bodies in postEntity and postEntityWithReferer, and through
	 * getCharset to decode responses in TextResponseHandler.
	 */
	private static String charset = "UTF-8";
	static {
		// Timeout in milliseconds: 30 * 1000 = 30000. It is set on the shared client when the
		// class loads, before any request can use it.
		client.setTimeout(30 * 1000);
	}
	
	/**
	 * 初始化cookie
	 */
	public static void initCookieStore(Context context) {
		// Only the first call installs a store; later calls, even with another context, keep the
		// first one. The application context is used so the store does not hold on to an activity.
		if (cookieStore == null) {
            PersistentCookieStore store = new PersistentCookieStore(context.getApplicationContext());
			cookieStore = store;
			client.setCookieStore(store);
		}
	}

	/**
	 * 获取cookie store
	 */
	public static PersistentCookieStore getCookieStore() {
		// Null until initCookieStore has run.
		return cookieStore;
	}
	
    /**
     * 获取Client， 方便外部自己使用client
     */
	public static AsyncHttpClient getClient() {
		return client;    
	}
	
	public static String getCharset() {
		return charset;
	}

	public static void setCharset(String charset) {
		// A null or empty name leaves the charset unchanged, because TextUtils.isEmpty treats both
		// as empty. The name is not checked here. An unknown name shows up later, either as a null
		// handle from postEntity or as a failure callback from TextResponseHandler.
		if (!AsyncHttpHelper.charset.equals(charset)
				&& !TextUtils.isEmpty(charset)) {
			AsyncHttpHelper.charset = charset.intern();
		}
	}

	public static RequestHandle get(String url, RequestParams params,
                              ResponseHandlerInterface handler) {
        // The log line is written after the request is queued and includes the full parameter
        // string.
        RequestHandle requestHandle = client.get(url, params, handler);
        LogHelper.log("AsyncHttpHelper", "请求地址:" + url + ",请求参数：" + params + ",请求方式：get");
        return requestHandle;
    }

	public static RequestHandle post(String url, RequestParams params,
                              ResponseHandlerInterface handler) {
        RequestHandle requestHandle = client.post(url, params, handler);
        LogHelper.log("AsyncHttpHelper", "请求地址:" + url + ",请求参数：" + params + ",请求方式：post");
        return requestHandle;
    }
	
	public static RequestHandle postEntity(Context context, String url,
										   String json, String contentType, ResponseHandlerInterface handler) {
		try {
			// If the charset name is not supported, the exception is printed, nothing is sent and
			// the method returns null, so callers must allow for a null handle.
			StringEntity entity = new StringEntity(json, charset);
			// The context is passed so requests can later be cancelled by context through the
			// client.
			return client.post(context, url, entity, contentType, handler);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static RequestHandle postEntityWithReferer(Context context, String url,
											String json, String contentType,
											ResponseHandlerInterface handler,String referer) {
		try {
			StringEntity entity = new StringEntity(json, charset);
			// These headers go out with this request only, not with later requests on the client.
			Header[] headers = new Header[] {
					new BasicHeader("referer", referer),
					new BasicHeader("user-agent", "Mozilla/5.0 (Linux; U; Android 3.0; en-us; Xoom Build/HRI39) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13") };
			return client.post(context, url, headers, entity, contentType, handler);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		// Like postEntity, returns null and sends nothing when the charset is unsupported.
		return null;
	}
	
	/**
	 * Unlike postJson, sends a plain-text body without writing a log line.
	 */
	public static RequestHandle postText(Context context, String url,
                                  String text, ResponseHandlerInterface handler) {
		return postEntity(context, url, text,
				"text/plain", handler);
	}
	
	public static RequestHandle postJson(Context context, String url,
										  String json, ResponseHandlerInterface handler) {
        // The whole JSON body is logged before sending, through LogHelper, which writes to logcat
        // and to LogStore.
        LogHelper.log("AsyncHttpHelper", "请求地址:" + url + ",请求参数：" + json + ",请求方式：异步post");
		return postEntity(context, url, json, "application/json", handler);
	}

	public static RequestHandle postJsonWithReferer(Context context, String url,
										 String json, ResponseHandlerInterface handler,String referer) {
		LogHelper.log("AsyncHttpHelper", "请求地址:" + url + ",请求参数：" + json + ",请求方式：异步post");
		return postEntityWithReferer(context, url, json, "application/json", handler,referer);
	}
}
