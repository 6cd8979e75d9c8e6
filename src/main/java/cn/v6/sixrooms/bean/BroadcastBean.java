/*
 * A MessageBean carrying from, to and content strings. It has setters only, so nothing is read
 * back through this class.
 */
package cn.v6.sixrooms.bean;

public class BroadcastBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String from;
	private String to;
	private String content;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
