/*
 * Parses one HTTP request from a stream. analyse() reads the request line and headers as
 * ISO-8859-1 text, then splits the URL's query into UTF-8-decoded parameters. The getters only
 * return results after analyse() has run. recycle() drops the stream and clears headers and params
 * so nothing carries over to the next use.
 */
package com.lenovo.anyshare;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP request read from a connection: request line, headers and query parameters.
 */
public class HttpRequest {

	private InputStream in;
	/** The ip of the device that asks, told to the transfer listeners. */
	final String owner;
	private String url;
	private final Map headers = new HashMap();
	private final Map params = new HashMap();

	public HttpRequest(InputStream in, String ip, int port) {
		this.in = in;
		this.owner = ip;
	}

	public void analyse() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		String line = reader.readLine();
		// A missing line, when the stream has ended, gives an empty array and so fails the same
		// way as a line with fewer than two words. For example, "GET /a?x=1 HTTP/1.1" gives the
		// url "/a?x=1".
		String[] parts = line == null ? new String[0] : line.split(" ");
		if (parts.length < 2) {
			throw new IOException("bad request line: " + line);
		}
		url = parts[1];
		// Headers end at the first empty line or at the end of the stream. Names are lower-cased
		// so getHeader matches any case, and a line with no colon after its first character is
		// skipped.
		while ((line = reader.readLine()) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
			}
		}
		int query = url.indexOf('?');
		if (query >= 0) {
			for (String pair : url.substring(query + 1).split("&")) {
				int eq = pair.indexOf('=');
				// eq > 0 drops pairs with no '=' or with an empty name, so "a=1&b&=2" yields only
				// a -> 1. A later pair with the same name overwrites the earlier one.
				if (eq > 0) {
					params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
				}
			}
		}
	}

	private static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		int query = url.indexOf('?');
		return query < 0 ? url : url.substring(0, query);
	}

	public URI getUri() {
		return URI.create(url);
	}

	public Map getParams() {
		return params;
	}

	public String getHeader(String name) {
		return (String) headers.get(name.toLowerCase());
	}

	public void recycle() {
		in = null;
		headers.clear();
		params.clear();
	}
}
