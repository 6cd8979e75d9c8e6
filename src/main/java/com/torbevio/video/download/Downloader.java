package com.torbevio.video.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one address into a file. The bytes go to the save path plus ".zdt" while they come in;
 * a later run asks the server for the rest (Range) from that file's length, and the finished file
 * is renamed to the save path. Subclasses hear each step through the protected hooks.
 */
public class Downloader implements Runnable {

	/** Per-task events, each keyed by the task id. */
	public interface TaskListener {
		void onPrepare(long id);
		void onStart(long id, long resumed, long start);
		void onProgress(long id, long increase, long start);
		void onComplete(long id);
		void onError(long id, int code);
		void onCancel(long id);
	}

	protected String url;
	protected long size;
	protected long startPos;
	protected String savePath;
	protected final CancelToken token = new CancelToken();

	public Downloader(String uri, long size, long pos, int flag, String base) {
		this.url = uri;
		this.size = size;
		this.startPos = pos;
		this.savePath = base;
	}

	public synchronized void run() {
		if (token.isCanceled()) {
			onCancel();
			return;
		}
		onPrepare();
		File file = new File(savePath + ".zdt");
		long start = file.exists() ? file.length() : 0;
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				conn.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = conn.getResponseCode();
			if (code != 200 && code != 206) {
				onError(code);
				return;
			}
			if (code == 200) {
				start = 0;
			}
			long length = conn.getContentLength();
			long total = length < 0 ? -1 : start + length;
			if (total >= 0 && total != size) {
				onTotalSize(total);
			}
			onStart(start, length, start);
			file.getParentFile().mkdirs();
			out = new RandomAccessFile(file, "rw");
			out.setLength(start);
			out.seek(start);
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[16 * 1024];
			long pos = start;
			int n;
			while (!token.isCanceled() && (n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				pos += n;
				onProgress(pos, total, n);
			}
			out.close();
			out = null;
			if (total < 0 && !token.isCanceled()) {
				total = pos;
				onTotalSize(total);
			}
			if (token.isCanceled()) {
				onCancel();
			} else if (isComplete(start, total, pos) && FileUtils.renameFile(file.getPath(), toLocalPath(file.getPath()))) {
				onComplete();
			} else {
				onError(-1);
			}
		} catch (IOException e) {
			e.printStackTrace();
			onError(-1);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Asks a running download to stop after its current block. */
	public void cancel() {
		token.cancel();
	}

	/** Lets a stopped download run again. */
	public void restore() {
		token.restore();
	}

	public void setProperty(String key, String value) {
		if ("url".equals(key)) {
			url = value;
		}
	}

	/** The finished file of a ".zdt" download path. */
	public String toLocalPath(String downloadPath) {
		return downloadPath.substring(0, downloadPath.length() - ".zdt".length());
	}

	public long getTotalSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getStartPos() {
		return startPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}

	public String getFileSavePath() {
		return savePath;
	}

	protected boolean isComplete(long start, long total, long curpos) {
		return curpos == total;
	}

	protected void onTotalSize(long total) {
		size = total;
	}

	protected void onPrepare() {
	}

	protected void onStart(long start, long length, long resumed) {
		startPos = start;
	}

	protected void onProgress(long start, long total, long increase) {
		startPos = start;
	}

	protected void onComplete() {
	}

	protected void onError(int code) {
	}

	protected void onCancel() {
	}
}
