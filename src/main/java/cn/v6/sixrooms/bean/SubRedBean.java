/*
 * A MessageBean that adds fid, frid, from and a count num, with plain getters and setters and no
 * checks.
 */
package cn.v6.sixrooms.bean;

public class SubRedBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;
	private String frid;
	private String from;
	/**
	 * An int, so it reads 0 when never set, and negative values are kept unchanged.
	 */
	private int num;
	public String getFid() {
		return fid;
	}
	public String getFrid() {
		return frid;
	}
	public String getFrom() {
		return from;
	}
	public int getNum() {
		return num;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setFrid(String frid) {
		this.frid = frid;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setNum(int num) {
		this.num = num;
	}
	
	
}
