/*
 * Holds rid, title, starttime and allgetnum as strings. rid and title are write-only here, while
 * starttime and allgetnum have getters and setters.
 */
package cn.v6.sixrooms.bean;

public class LiveinfoBean {
	private String rid;
	private String title;
	private String starttime;
	private String allgetnum;

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getAllgetnum() {
		return allgetnum;
	}

	public void setAllgetnum(String allgetnum) {
		this.allgetnum = allgetnum;
	}
}
