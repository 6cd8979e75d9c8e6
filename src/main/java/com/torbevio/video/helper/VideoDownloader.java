package com.torbevio.video.helper;

import android.content.Context;

import com.torbevio.video.util.imageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class VideoDownloader extends ImageDownloader {
	private static final String TAG = "YueXiaDownloader";

	public VideoDownloader(Context context) {
		super(context);
	}
	
	public VideoDownloader(Context context, int readTimeout, int connectTimeout) {
		super(context, readTimeout, connectTimeout);
	}
	
	@Override
	protected HttpURLConnection openConnection(String url) throws IOException {
		return super.openConnection(url);
	}
}
