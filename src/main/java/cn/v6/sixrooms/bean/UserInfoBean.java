/*
 * Holds one user's uid, urid, uname, priv and badge, and derives an int identity from priv. Call
 * setPriv and then analyze before reading getUserIdentity, which is 0 until then.
 */
package cn.v6.sixrooms.bean;

public class UserInfoBean {
	private int userIdentity;
	private String uid;
	private String urid;
	private String uname;
	private String priv;
	private String badge;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUrid() {
		return urid;
	}

	public void setUrid(String urid) {
		this.urid = urid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getBadge() {
		return badge;
	}

	public int getUserIdentity() {
		return userIdentity;
	}

	/**
	 * 由 priv 得出身份: priv 以身份号开头, 如 "9" 主播, "8" 管理员, "7" 房管, 其后可有以 "|" 隔开的权限
	 */
	public void analyze() {
		userIdentity = 0;
		if (priv != null) {
			String first = priv.split("\\|")[0].trim();
			// "9|1" gives 9, and a non-numeric head such as "a|9" gives 0. Digits beyond int range
			// make parseInt throw NumberFormatException.
			if (first.matches("\\d+")) {
				userIdentity = Integer.parseInt(first);
			}
		}
	}
}
