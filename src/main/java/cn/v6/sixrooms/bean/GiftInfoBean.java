/*
 * Holds a gift's name, local picture and price for display; it can be serialized, and toString
 * prints all three values.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * @description : 礼物信息
 */
public class GiftInfoBean implements Serializable {

	private static final long serialVersionUID = 2694611084268177247L;

	/**
	 * 礼物名称
	 */
	private String name;
	/**
	 * 本地礼物图片
	 */
	private int picName;
	/**
	 * 礼物价格
	 */
	private String price;

	public String getName() {
		return name;
	}

	public int getPicName() {
		return picName;
	}

	public String getPrice() {
		return price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicName(int picName) {
		this.picName = picName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	@Override
	public String toString() {
		return "GiftInfoBean [name=" + name + ", picName=" + picName
				+ ", price=" + price + "]";
	}

}
