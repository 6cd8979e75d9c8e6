/*
 * Runs HTTP requests off the calling thread and posts each response body to an Android Handler.
 * The two sendAsyncRequest variants only build a POST or a GET, and send starts one new thread per
 * request. Its RequestTask uses a fresh DefaultHttpClient and reads the body of a 200 response in
 * GlobleValue.CHARSET. It then delivers a Message on the Handler's own thread.
 */
package cn.v6.sixrooms.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.LogTool;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求: 在后台线程发出请求, 结果以 Bundle "result" 交给 Handler, 网络失败时为 "fail"
 */
public class NetworkService {

	private static final String TAG = "NetworkService";

	/**
	 * 以表单参数 POST
	 */
	public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params) {
		HttpPost post = new HttpPost(url);
		try {
			// If encoding the parameters fails, the error is only printed and the POST still goes
			// out without a body.
			post.setEntity(new UrlEncodedFormEntity(params, GlobleValue.CHARSET));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(handler, post);
	}

	/**
	 * 参数串为空时 GET, 否则以它为表单体 POST
	 */
	public void sendAsyncRequest(Handler handler, String url, String params) {
		if (params == null || params.length() == 0) {
			send(handler, new HttpGet(url));
			return;
		}
		HttpPost post = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(params, GlobleValue.CHARSET);
			entity.setContentType("application/x-www-form-urlencoded");
			post.setEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(handler, post);
	}

	private void send(final Handler handler, final HttpUriRequest request) {
		new Thread(new RequestTask(handler, request)).start();
	}

	private static class RequestTask implements Runnable {
		private final Handler handler;
		private final HttpUriRequest request;

		RequestTask(Handler handler, HttpUriRequest request) {
			this.handler = handler;
			this.request = request;
		}

		@Override
		public void run() {
			// The failure value stays in place for a thrown exception, a status other than 200, or
			// a response without an entity, so the handler sees one value for all of them.
			String result = GlobleValue.NET_CONNECT_FAIL;
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && entity != null) {
					result = EntityUtils.toString(entity, GlobleValue.CHARSET);
				}
			} catch (Exception e) {
				LogTool.e(TAG, "request failed: " + e);
			} finally {
				// Shutting down the per-request client frees its connections whether or not
				// execute succeeded.
				client.getConnectionManager().shutdown();
			}
			// The message is sent after success and failure alike, one per request.
			Message msg = handler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("result", result);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
