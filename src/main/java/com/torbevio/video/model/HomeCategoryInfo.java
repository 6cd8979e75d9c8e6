/*
 * Adds to DownloadApkInfo a cover image URL and two integers, orderid and vtype, for one home-page
 * category entry; orderid is an int here, unlike the string orderid on the other models.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 首页分类实体类
 *
 */
public class HomeCategoryInfo extends DownloadApkInfo  implements Serializable{

	private static final long serialVersionUID = -7048048499661427829L;
	private String cover_url;
	private int orderid;
	private int vtype;

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}

}
