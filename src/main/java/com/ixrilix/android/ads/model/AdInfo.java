package com.ixrilix.android.ads.model;

/**
 * The ad's facts told to the page by AdWebView.injectDeviceInfo(): its position (latitude,
 * longitude, distance), media and ad ids (mpp, mid, cid, aid, guid) and whether the device is a pad.
 */
public class AdInfo {
	private String latitude = "";
	private String longitude = "";
	private String distance = "";
	private String mpp = "";
	private String mid = "";
	private String cid = "";
	private String aid = "";
	private String guid = "";
	private String pad = "";

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getMpp() {
		return mpp;
	}

	public void setMpp(String mpp) {
		this.mpp = mpp;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getPad() {
		return pad;
	}

	public void setPad(String pad) {
		this.pad = pad;
	}
}
