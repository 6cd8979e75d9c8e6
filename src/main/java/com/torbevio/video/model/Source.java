/*
 * Describes one episode source: an id, a name, an order id, three related URLs and a selection
 * flag. Instances also act as a Comparator that orders sources by orderid read as an integer,
 * largest first.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Comparator;

public class Source implements Serializable,Comparator<Source>{
	private static final long serialVersionUID = -923178450369768463L;

	private String pid;
	private String orderid;
	private String pname;
	private String pvideourl;
	private String pdataurl;
	private String papiurl;
	private boolean isSelect;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPvideourl() {
		return pvideourl;
	}

	public void setPvideourl(String pvideourl) {
		this.pvideourl = pvideourl;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPdataurl() {
		return pdataurl;
	}

	public void setPdataurl(String pdataurl) {
		this.pdataurl = pdataurl;
	}

	public String getPapiurl() {
		return papiurl;
	}

	public void setPapiurl(String papiurl) {
		this.papiurl = papiurl;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Descending numeric order: orderid "3" against "10" returns 1, so "10" sorts ahead of "3".
	 * This is the reverse of DownVideo's ascending order. A null or non-integer orderid throws
	 * NumberFormatException.
	 */
	@Override
	public int compare(Source lhs, Source rhs) {
		int left = Integer.parseInt(lhs.getOrderid());
		int right = Integer.parseInt(rhs.getOrderid());
		if(left<right){
			return 1;
		}else if(left>right){
			return -1;
		}else{
			return 0;
		}
	}

}
