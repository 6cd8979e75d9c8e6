/*
 * Pairs an exchange rule text with a list of string-to-string rule maps; both are null until set,
 * and the list is kept as passed.
 */
package cn.v6.sixrooms.bean;

import java.util.List;
import java.util.Map;

public class ExchangeRulesBean {
	/**
	 * 兑换规则描述
	 */
	private String desc;
	/**
	 * 兑换规则List
	 */
	private List<Map<String,String>> list;
	public String getDesc() {
		return desc;
	}
	public List<Map<String, String>> getList() {
		return list;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
	
}
