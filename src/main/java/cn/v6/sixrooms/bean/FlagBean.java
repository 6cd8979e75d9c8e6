/*
 * A MessageBean holding a single flag string, written only through setFlag.
 */
package cn.v6.sixrooms.bean;

public class FlagBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String flag;

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
