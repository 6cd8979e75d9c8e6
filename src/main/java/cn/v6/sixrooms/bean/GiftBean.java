/*
 * A MessageBean describing one gift event with the int fields fid, frid, tid, trid, item and num,
 * plus from, to and msg strings.
 */
package cn.v6.sixrooms.bean;

public class GiftBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private int fid;
	private int frid;
	/**
	 * tid has a setter but no getter, so it cannot be read back here.
	 */
	private int tid;
	private int trid;
	private int item;
	private int num;
	private String from;
	private String to;
	/**
	 * msg is also write-only. The int fields read 0 until their setters run.
	 */
	private String msg;

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setFrid(int frid) {
		this.frid = frid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public void setTrid(int trid) {
		this.trid = trid;
	}

	public void setItem(int item) {
		this.item = item;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getFid() {
		return fid;
	}

	public int getFrid() {
		return frid;
	}

	public int getTrid() {
		return trid;
	}

	public int getItem() {
		return item;
	}

	public int getNum() {
		return num;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}
}
