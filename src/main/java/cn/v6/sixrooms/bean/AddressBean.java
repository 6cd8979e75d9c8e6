/*
 * Plain holder for an address string and an int port; the port stays 0 until it is set.
 */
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

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
