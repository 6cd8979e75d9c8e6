/*
 * Holds one local video's media fields and an optional thumbnail bitmap. The full constructor sets
 * every field at once, while the empty one leaves them at their defaults.
 */
package com.torbevio.video.model;

import android.graphics.Bitmap;

/**
 * 本地视频：媒体库中的一行，或下载目录里的一个视频文件
 */
public class LocalVideo {
	private int id;
	private String title;
	private String album;
	private String artist;
	private String displayName;
	private String mimeType;
	private String path;
	/**
	 * Size and duration are kept exactly as passed in; this class applies no unit or range.
	 */
	private long size;
	private long duration;
	private Bitmap btAlumb;

	/**
	 * Leaves numbers at 0 and references null; only displayName, path and btAlumb can be set
	 * afterward.
	 */
	public LocalVideo() {
	}

	public LocalVideo(int id, String title, String album, String artist, String displayName, String mimeType,
			String path, long size, long duration, Bitmap btAlumb) {
		this.id = id;
		this.title = title;
		this.album = album;
		this.artist = artist;
		this.displayName = displayName;
		this.mimeType = mimeType;
		this.path = path;
		this.size = size;
		this.duration = duration;
		this.btAlumb = btAlumb;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setBtAlumb(Bitmap btAlumb) {
		this.btAlumb = btAlumb;
	}
}
