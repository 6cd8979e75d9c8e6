/*
 * Sends one URL-encoded UTF-8 form POST per call with a fresh client and reads the whole body as
 * UTF-8 text, whatever the status code.
 */
package com.ixrilix.android.share.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.List;

/** Posts form fields; returns the answer's body (error answers too), or null when there is none. */
public class HttpPostHelper {

	public String post(String url, List params) {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			// The list's elements must be NameValuePair objects, as the form entity expects.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The client is shut down on every path, after the body has been read.
			client.getConnectionManager().shutdown();
		}
	}
}
