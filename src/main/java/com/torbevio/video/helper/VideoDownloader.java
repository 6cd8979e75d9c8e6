/*
 * Image loader downloader that defers all work to BaseImageDownloader. Its constructors pass the
 * context and optional timeouts through. createConnection overrides the superclass but returns its
 * connection unchanged.
 */
package com.torbevio.video.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class VideoDownloader extends BaseImageDownloader {
	private static final String TAG = "YueXiaDownloader";

	public VideoDownloader(Context context) {
		super(context);
	}
	
	public VideoDownloader(Context context, int readTimeout, int connectTimeout) {
		super(context, readTimeout, connectTimeout);
	}
	
	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		return super.createConnection(url, extra);
	}
}
