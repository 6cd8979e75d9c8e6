/*
 * A MessageBean whose getTime exposes the tm value inherited from MessageBean.
 */
package cn.v6.sixrooms.bean;

public class UserListTmBean extends MessageBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户列表的时间戳 (秒)
	 */
	public long getTime() {
		return tm;
	}
}
