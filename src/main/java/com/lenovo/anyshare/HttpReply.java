package com.lenovo.anyshare;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP reply on a connection: status and headers go out before the first body byte.
 */
public class HttpReply {

	private final OutputStream out;
	public int statusCode = 200;
	private final Map headers = new LinkedHashMap();
	private boolean headersSent;
	private Runnable runnable;

	public HttpReply(OutputStream out) {
		this.out = out;
	}

	public void prepare(HttpRequest request) {
		setHeader("Connection", "close");
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setContentType(String type) {
		setHeader("Content-Type", type);
	}

	public void setContentLength(long length) {
		setHeader("Content-Length", String.valueOf(length));
	}

	/** A failure to send the headers shows on the first write to the stream. */
	public OutputStream getOutputStream() {
		if (!headersSent) {
			headersSent = true;
			StringBuilder sb = new StringBuilder("HTTP/1.1 " + statusCode + (statusCode < 300 ? " OK" : " Error") + "\r\n");
			for (Iterator it = headers.entrySet().iterator(); it.hasNext();) {
				Map.Entry header = (Map.Entry) it.next();
				sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
			}
			try {
				out.write(sb.append("\r\n").toString().getBytes("UTF-8"));
			} catch (IOException e) {
				// the peer is gone
			}
		}
		return out;
	}

	public void sendError(int code, String message) throws IOException {
		byte[] body = (message == null ? "" : message).getBytes("UTF-8");
		statusCode = code;
		setContentType("text/plain; charset=UTF-8");
		setContentLength(body.length);
		getOutputStream().write(body);
	}

	public void flush() {
		try {
			getOutputStream().flush();
		} catch (IOException e) {
			// the peer is gone
		}
	}

	/** Run after the connection is closed. */
	public void afterSend(Runnable runnable) {
		this.runnable = runnable;
	}

	public Runnable takeRunnable() {
		Runnable r = runnable;
		runnable = null;
		return r;
	}
}
