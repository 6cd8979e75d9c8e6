/*
 * Holds a user's profile: ids, alias, picture, and the coin6 and wealth figures with their rank,
 * step and late values, all as strings. coin6 is public and can be changed directly. getRawCoin6
 * gives coin6 without its unit. Fields without setters stay null unless filled outside these
 * methods.
 */
package cn.v6.sixrooms.bean;

public class UserBean {
	/** 六币余额, 送礼后直接改写 */
	public String coin6;
	private String id;
	private String rid;
	private String alias;
	private String picuser;
	/**
	 * coin6rank, coin6all, wealth, wealthrank, fansnum and follownum have getters only.
	 */
	private String coin6rank;
	private String coin6all;
	private String coin6late;
	private String coinstep;
	private String wealth;
	private String wealthrank;
	private String wealthstep;
	private String wealtlate;
	private String fansnum;
	private String follownum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRid() {
		return rid;
	}

	public String getAlias() {
		return alias;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getCoin6all() {
		return coin6all;
	}

	public String getCoin6late() {
		return coin6late;
	}

	public void setCoin6late(String coin6late) {
		this.coin6late = coin6late;
	}

	public String getCoinstep() {
		return coinstep;
	}

	public void setCoinstep(String coinstep) {
		this.coinstep = coinstep;
	}

	public String getWealth() {
		return wealth;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public String getWealthstep() {
		return wealthstep;
	}

	public void setWealthstep(String wealthstep) {
		this.wealthstep = wealthstep;
	}

	public String getWealtlate() {
		return wealtlate;
	}

	public void setWealtlate(String wealtlate) {
		this.wealtlate = wealtlate;
	}

	public String getFansnum() {
		return fansnum;
	}

	public String getFollownum() {
		return follownum;
	}

	public String getCoin6() {
		return coin6;
	}

	/**
	 * 六币数, 去掉显示用的"个"
	 */
	public String getRawCoin6() {
		// replace removes every "个", not only a trailing one. For example, "1200个" becomes "1200".
		// A null coin6 passes through as null rather than throwing.
		return coin6 == null ? null : coin6.replace("个", "");
	}
}
