/*
 * Holds a room's id, rid, alias, wealthrank and picuser. Only picuser has a setter, so the rest
 * stay null unless filled outside these methods.
 */
package cn.v6.sixrooms.bean;

public class RoominfoBean {
	private String id;
	private String rid;
	private String alias;
	private String wealthrank;
	private String picuser;

	public String getId() {
		return id;
	}

	public String getRid() {
		return rid;
	}

	public String getAlias() {
		return alias;
	}

	public String getWealthrank() {
		return wealthrank;
	}

	public String getPicuser() {
		return picuser;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}
}
