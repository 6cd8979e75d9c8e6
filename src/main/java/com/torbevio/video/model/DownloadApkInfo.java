/*
 * Serializable holder for one installable package entry. It keeps the display name, the type and
 * source codes, the package name and the download url, each set and read without checks.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 可下载安装包的条目（横幅、首页分类、升级包）
 */
public class DownloadApkInfo implements Serializable {
	/**
	 * Pinned so that serialized entries do not depend on a computed class hash.
	 */
	private static final long serialVersionUID = 1L;
	/** 显示名称 */
	private String name;
	/** 1: 点击下载安装包，其余: 打开视频或分类 */
	private int type;
	/** 下载来源：0 升级包，1 首页推荐 */
	private int from;
	/** 安装包的包名 */
	private String pagename;
	/** 安装包下载地址 */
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
