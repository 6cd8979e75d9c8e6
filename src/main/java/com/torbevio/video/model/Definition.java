/*
 * Holds one quality option for playback: a display name, an extra URL string and a play URL.
 */
package com.torbevio.video.model;

import java.io.Serializable;

public class Definition implements Serializable {

	private static final long serialVersionUID = 1L;
	private String playUrl;
	/**
	 * Public as well as behind accessors, so direct writes and setter calls change the same value.
	 */
	public String dName;
	public String dUrlAdd;
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public String getdName() {
		return dName;
	}
	public void setdName(String dName) {
		this.dName = dName;
	}
	public String getdUrlAdd() {
		return dUrlAdd;
	}
	public void setdUrlAdd(String dUrlAdd) {
		this.dUrlAdd = dUrlAdd;
	}
	

}
