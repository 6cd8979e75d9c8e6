/*
 * Sends one POST built as multipart/form-data: each param as a text part, then each file as an
 * octet-stream part with its file name, then the closing boundary. The answer's body comes back as
 * a UTF-8 string whatever the status code.
 */
package com.ixrilix.android.share.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/** Posts form fields and files as multipart/form-data; returns the answer's body. */
public class ShareUploader {
	/**
	 * This boundary must not appear in any value or file content, or the server will split the
	 * part there.
	 */
	private static final String BOUNDARY = "----ixrilixshare";

	public static String upload(String url, Map params, Map files) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		try {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// Each value is turned into text by concatenation, so a null value is sent as
				// "null".
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Iterator it = files.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				File f = (File) e.getValue();
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				FileInputStream fin = new FileInputStream(f);
				try {
					copy(fin, out);
				} finally {
					fin.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// A trailing "--" marks the last boundary.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException ex) {
			conn.disconnect();
			throw ex;
		}
		// From status 400 on, the error stream is read, so the server's error body is returned
		// rather than an exception; with no body, that stream is null and "" comes back.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
		}
		return body.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		// copy closes its input, which is how the response stream is closed.
		in.close();
	}
}
