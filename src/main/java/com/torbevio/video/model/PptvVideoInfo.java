/*
 * Holds the four strings that describe one play-address lookup, each behind a getter and setter;
 * the class only stores them and does no fetching, extraction or substitution itself.
 */
package com.torbevio.video.model;

/**
 * 一个取播放地址的页面：页面地址 cVideoUrl，地址在页面里 ts 与 te 之间；vVideoUrl 是要换上 token 的播放地址
 */
public class PptvVideoInfo {
	private String cVideoUrl;
	private String ts;
	private String te;
	private String vVideoUrl;

	public String getcVideoUrl() {
		return cVideoUrl;
	}

	public void setcVideoUrl(String cVideoUrl) {
		this.cVideoUrl = cVideoUrl;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getTe() {
		return te;
	}

	public void setTe(String te) {
		this.te = te;
	}

	public String getvVideoUrl() {
		return vVideoUrl;
	}

	public void setvVideoUrl(String vVideoUrl) {
		this.vVideoUrl = vVideoUrl;
	}
}
