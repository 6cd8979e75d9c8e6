/*
 * Aggregates the parts of one room: RoominfoBean, LiveinfoBean, RoomParamInfoBean, the
 * WrapUserInfo user lists, the RoommsgBean list and the RoomNotice list, plus isFav and isUserSafe
 * strings. Each part is set separately and stored by reference, so a part not yet set reads null.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapRoomInfo {
	private RoominfoBean roominfoBean;
	private LiveinfoBean liveinfoBean;
	private RoomParamInfoBean roomParamInfoBean;
	private WrapUserInfo wrapUserInfo;
	private ArrayList<RoommsgBean> roommsgBeans;
	/**
	 * roomNotices can be set but has no getter here, and neither does isFav.
	 */
	private ArrayList<RoomNotice> roomNotices;
	private String isFav;
	/**
	 * isUserSafe is a string, so callers compare text rather than test a boolean.
	 */
	private String isUserSafe;

	public RoominfoBean getRoominfoBean() {
		return roominfoBean;
	}

	public void setRoominfoBean(RoominfoBean roominfoBean) {
		this.roominfoBean = roominfoBean;
	}

	public LiveinfoBean getLiveinfoBean() {
		return liveinfoBean;
	}

	public void setLiveinfoBean(LiveinfoBean liveinfoBean) {
		this.liveinfoBean = liveinfoBean;
	}

	public RoomParamInfoBean getRoomParamInfoBean() {
		return roomParamInfoBean;
	}

	public void setRoomParamInfoBean(RoomParamInfoBean roomParamInfoBean) {
		this.roomParamInfoBean = roomParamInfoBean;
	}

	public WrapUserInfo getWrapUserInfo() {
		return wrapUserInfo;
	}

	public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
		this.wrapUserInfo = wrapUserInfo;
	}

	public ArrayList<RoommsgBean> getRoommsgBeans() {
		return roommsgBeans;
	}

	public void setRoommsgBeans(ArrayList<RoommsgBean> roommsgBeans) {
		this.roommsgBeans = roommsgBeans;
	}

	public void setRoomNotices(ArrayList<RoomNotice> roomNotices) {
		this.roomNotices = roomNotices;
	}

	public void setIsFav(String isFav) {
		this.isFav = isFav;
	}

	public String getIsUserSafe() {
		return isUserSafe;
	}

	public void setIsUserSafe(String isUserSafe) {
		this.isUserSafe = isUserSafe;
	}
}
