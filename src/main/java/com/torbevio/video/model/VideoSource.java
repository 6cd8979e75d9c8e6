/*
 * Holds one playback source of a video, with the same eid, host, rType, title, downloadFlag and
 * webType fields that PlayVideoHistroy stores, plus a sources string and a selection flag.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 视频中的播放源列表
 */
public class VideoSource implements Serializable  {
	/**该类做播放历史列表选集来使**/
	private static final long serialVersionUID = -3954424574760417197L;

	private String eid;
	private String host;
	private int rType;
	private String title;
	private int downloadFlag;
	/**
	 * A single string, unlike the List of Source objects that VideoDetail keeps under the same
	 * name.
	 */
	private String sources;
	private String webType;
	/**
	 * Defaults to false until setSelect is called.
	 */
	private boolean isSelect;
	

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Named getRType and setRType, matching PlayVideoHistroy rather than DownVideo.
	 */
	public int getRType() {
		return rType;
	}

	public void setRType(int rType) {
		this.rType = rType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(int downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public String getWebType() {
		return webType;
	}

	public void setWebType(String webType) {
		this.webType = webType;
	}

	public String getSources() {
		return sources;
	}

	public void setSources(String sources) {
		this.sources = sources;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
