/*
 * Describes one room message: typeID, sender and target ids, rooms and names, content, tm, priv
 * and prop strings, plus an attached BadgeBean and GiftItemBean. WrapRoomInfo keeps a list of
 * these. Every field is a string or a bean, so any numeric meaning is left to callers.
 */
package cn.v6.sixrooms.bean;

public class RoommsgBean {
	private String typeID;
	private String fid;
	private String frid;
	private String from;
	private String toid;
	private String torid;
	private String to;
	private String content;
	private String tm;
	/**
	 * priv and prop have getters but no setters, so they cannot be written through this class.
	 */
	private String priv;
	private String prop;
	/**
	 * badgeBean and giftItemBean are null until their setters run, so both getters can return
	 * null.
	 */
	private BadgeBean badgeBean;
	private GiftItemBean giftItemBean;

	public String getTypeID() {
		return typeID;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFrid() {
		return frid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getToid() {
		return toid;
	}

	public String getTorid() {
		return torid;
	}

	public void setTorid(String torid) {
		this.torid = torid;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getPriv() {
		return priv;
	}

	public String getProp() {
		return prop;
	}

	public BadgeBean getBadgeBean() {
		return badgeBean;
	}

	public void setBadgeBean(BadgeBean badgeBean) {
		this.badgeBean = badgeBean;
	}

	public void setGiftItemBean(GiftItemBean giftItemBean) {
		this.giftItemBean = giftItemBean;
	}

	public GiftItemBean getGiftItemBean() {
		return giftItemBean;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public void setToid(String toid) {
		this.toid = toid;
	}
}
