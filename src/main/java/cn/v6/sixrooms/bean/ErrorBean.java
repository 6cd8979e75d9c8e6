/*
 * A MessageBean holding an error's flag and message text as plain strings, with no validation or
 * defaults.
 */
package cn.v6.sixrooms.bean;

public class ErrorBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;
	private String message;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
