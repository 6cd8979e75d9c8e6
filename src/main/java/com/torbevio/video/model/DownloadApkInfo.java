package com.torbevio.video.model;

import java.io.Serializable;

/**
 * An app to download: its name, type (1 is an APK download), where the download started (from:
 * 0 banner, 1 channel item), its package name and the APK address.
 */
public class DownloadApkInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private int type;
	private int from;
	private String pagename;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public String getPagename() {
		return pagename;
	}

	public void setPagename(String pagename) {
		this.pagename = pagename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
