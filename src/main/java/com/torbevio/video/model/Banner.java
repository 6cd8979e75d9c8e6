/*
 * Carries one banner entry: on top of what DownloadApkInfo holds, it keeps an id, a type string,
 * an icon, a video id, a play URL and an ordering number, all set and read through plain accessors
 * with no checks.
 */
package com.torbevio.video.model;

import java.io.Serializable;

public class Banner extends DownloadApkInfo implements Serializable{
	private static final long serialVersionUID = 7253686346654028796L;
	private String bid;
	private String vType;
	private String icon;
	private String vid;
	private String playUrl;
	
	/**
	 * Defaults to 0 when never set; nothing in this class sorts by it.
	 */
	private int orderby;
	
	
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getVType() {
		return vType;
	}
	public void setVType(String vType) {
		this.vType = vType;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public int getOrderby() {
		return orderby;
	}
	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}
}
