package com.lenovo.anyshare;

/**
 * A user on the channel; address is the ip its pipe comes from.
 */
public class UserInfo {

	public String id;
	public String nickName;
	public int icon;
	public String address;
	public boolean online;
	public boolean approved;
	public boolean kicked;

	@Override
	public String toString() {
		return "UserInfo [id = " + id + ", nickName = " + nickName + ", address = " + address + ", online = " + online + ", approved = " + approved + "]";
	}
}
