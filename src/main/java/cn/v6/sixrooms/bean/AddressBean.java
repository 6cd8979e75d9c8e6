package cn.v6.sixrooms.bean;

public class AddressBean {
	private String address;
	private int port;

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}
}
