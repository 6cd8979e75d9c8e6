/*
 * A MessageBean grouping users into UserInfoBean lists (allList, livList, admList, safeList and
 * allAdmList) with num and typeID strings. The lists are stored by reference, so a change made
 * through a getter's result shows in this bean.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapUserInfo extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String num;
	private String typeID;
	private ArrayList<UserInfoBean> allList;
	/**
	 * livList and allAdmList are write-only here, as is typeID.
	 */
	private ArrayList<UserInfoBean> livList;
	private ArrayList<UserInfoBean> admList;
	private ArrayList<UserInfoBean> safeList;
	private ArrayList<UserInfoBean> allAdmList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public ArrayList<UserInfoBean> getAllList() {
		return allList;
	}

	public void setAllList(ArrayList<UserInfoBean> allList) {
		this.allList = allList;
	}

	public void setLivList(ArrayList<UserInfoBean> livList) {
		this.livList = livList;
	}

	public ArrayList<UserInfoBean> getAdmList() {
		return admList;
	}

	public void setAdmList(ArrayList<UserInfoBean> admList) {
		this.admList = admList;
	}

	public ArrayList<UserInfoBean> getSafeList() {
		return safeList;
	}

	public void setSafeList(ArrayList<UserInfoBean> safeList) {
		this.safeList = safeList;
	}

	public void setAllAdmList(ArrayList<UserInfoBean> allAdmList) {
		this.allAdmList = allAdmList;
	}
}
