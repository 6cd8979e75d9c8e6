/*
 * Holds the room parameter strings privnote, pubchat and BGURL. BGURL is write-only here, while
 * the other two have getters and setters.
 */
package cn.v6.sixrooms.bean;

public class RoomParamInfoBean {
	private String privnote;
	private String pubchat;
	private String BGURL;

	public String getPrivnote() {
		return privnote;
	}

	public void setPrivnote(String privnote) {
		this.privnote = privnote;
	}

	public String getPubchat() {
		return pubchat;
	}

	public void setPubchat(String pubchat) {
		this.pubchat = pubchat;
	}

	public void setBGURL(String BGURL) {
		this.BGURL = BGURL;
	}
}
