/*
 * Describes a gift and how many are sent, with a no-argument constructor for filling through
 * setters and a full constructor that sets all three fields at once.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class GiftTemplateBean implements Serializable {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 8572302427106469287L;
	/**
	 * 礼物名称
	 */
	private String name;
	/**
	 * 本地礼物图片
	 */
	private int picName;
	/**
	 * 礼物送出数量
	 */
	private String num;

	public GiftTemplateBean() {
		super();
	}
	public GiftTemplateBean(String name, int picName, String num) {
		super();
		this.name = name;
		this.picName = picName;
		this.num = num;
	}
	
	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public int getPicName() {
		return picName;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPicName(int picName) {
		this.picName = picName;
	}

	@Override
	public String toString() {
		return "GiftTemplateBean [name=" + name + ", picName=" + picName
				+ ", num=" + num + "]";
	}

}
