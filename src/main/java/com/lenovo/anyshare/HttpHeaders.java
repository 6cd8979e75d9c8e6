/*
 * Copies every header of an Apache HTTP response into a name-to-value map. When a name repeats,
 * the last value read wins.
 */
package com.lenovo.anyshare;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public final class HttpHeaders {

	public static Map<String, String> parse(HttpResponse response) {
		Map<String, String> headers = new HashMap<String, String>();
		for (Header header : response.getAllHeaders()) {
			headers.put(header.getName(), header.getValue());
		}
		return headers;
	}
}
