/*
 * Holds four int values that are set and read only through its accessors; every field starts at 0
 * until its setter is called.
 */
package cn.v6.sixrooms.bean;

public class Memo {
	private int bw;
	private int sw;
	private int sh;
	private int bh;
	public Memo() {
		super();
	}
	public int getBh() {
		return bh;
	}
	public int getBw() {
		return bw;
	}
	public int getSh() {
		return sh;
	}
	public int getSw() {
		return sw;
	}
	public void setBh(int bh) {
		this.bh = bh;
	}
	public void setBw(int bw) {
		this.bw = bw;
	}
	public void setSh(int sh) {
		this.sh = sh;
	}
	public void setSw(int sw) {
		this.sw = sw;
	}
}
