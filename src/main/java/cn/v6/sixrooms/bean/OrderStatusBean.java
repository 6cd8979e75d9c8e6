/*
 * Carries an order-status reply as three strings and is Serializable so it can be passed between
 * components.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class OrderStatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The flag is compared as text, so "1" and 1 are different values.
	 */
	private String flag; // 0 表示所有 1代表支付宝支付成功
	private String content;
	/**
	 * The meaning of key is given by whatever sets it.
	 */
	private String key;

	public String getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	public String getKey() {
		return key;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public String toString() {
		return "OrderStatusBean [flag=" + flag + ", content=" + content
				+ ", key=" + key + "]";
	}
	
	

}
