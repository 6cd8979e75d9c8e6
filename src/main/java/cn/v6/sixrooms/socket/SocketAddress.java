/*
 * Holds the chat and IM server lists as "host:port" strings in one lazily created shared instance.
 * It turns the first entry of either list into an AddressBean.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AddressBean;

import java.util.List;

/**
 * 聊天与 IM 服务器的地址表 ("host:port"), 全程一份
 */
public class SocketAddress {
	private static SocketAddress instance;
	private List<String> chatAddressList;
	private List<String> imAddressList;

	public static synchronized SocketAddress getInstance() {
		if (instance == null) {
			instance = new SocketAddress();
		}
		return instance;
	}

	public List<String> getImAddressList() {
		return imAddressList;
	}

	public void setImAddressList(List<String> imAddressList) {
		this.imAddressList = imAddressList;
	}

	public void setChatAddressList(List<String> chatAddressList) {
		this.chatAddressList = chatAddressList;
	}

	public AddressBean getCurrentChatAddress() {
		// The list must be set and non-empty before this is called, or get(0) throws.
		return toBean(chatAddressList.get(0));
	}

	public AddressBean getCurrentImAddress() {
		return toBean(imAddressList.get(0));
	}

	private static AddressBean toBean(String hostPort) {
		int colon = hostPort.lastIndexOf(':');
		AddressBean bean = new AddressBean();
		bean.setAddress(hostPort.substring(0, colon));
		bean.setPort(Integer.parseInt(hostPort.substring(colon + 1)));
		return bean;
	}
}
