/*
 * Serializable record for one live room in a room list, holding its id, owner name, picture
 * address and three integer counters.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 直播房间列表的一项
 */
public class RoomInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized forms readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 3712648822093871342L;

	private String rid;
	/**
	 * The three int fields default to 0 when a value is never set.
	 */
	private int wealthrank;
	private String username;
	private String picurl;
	private int count;
	private int online;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}
}
