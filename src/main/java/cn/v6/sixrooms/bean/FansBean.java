/*
 * Read-only view of one fan's uname, picuser, coin6rank and contribution strings. With no setters
 * or constructor arguments, these methods never change them.
 */
package cn.v6.sixrooms.bean;

public class FansBean {
	private String uname;
	private String picuser;
	private String coin6rank;
	private String contribution;

	public String getUname() {
		return uname;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getCoin6rank() {
		return coin6rank;
	}

	public String getContribution() {
		return contribution;
	}
}
