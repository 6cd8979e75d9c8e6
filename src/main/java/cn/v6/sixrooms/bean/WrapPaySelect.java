/*
 * Groups PaySelectBean options into three lists: alipayless, yeepayszx and yeepayunicom. It has
 * getters only, so each list is null unless filled elsewhere.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapPaySelect {
	private ArrayList<PaySelectBean> alipayless;
	private ArrayList<PaySelectBean> yeepayszx;
	private ArrayList<PaySelectBean> yeepayunicom;

	public ArrayList<PaySelectBean> getAlipayless() {
		return alipayless;
	}

	public ArrayList<PaySelectBean> getYeepayszx() {
		return yeepayszx;
	}

	public ArrayList<PaySelectBean> getYeepayunicom() {
		return yeepayunicom;
	}
}
