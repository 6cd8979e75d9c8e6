/*
 * Write-only holder of a notice's id and pubtime strings.
 */
package cn.v6.sixrooms.bean;

public class RoomNotice {
	private String id;
	private String pubtime;

	public void setId(String id) {
		this.id = id;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}
}
