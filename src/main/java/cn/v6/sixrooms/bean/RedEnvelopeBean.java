/*
 * A MessageBean wrapping a list of SubRedBean entries. The list is stored by reference and may be
 * null.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class RedEnvelopeBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<SubRedBean> redList;

	public void setRedList(ArrayList<SubRedBean> redList) {
		this.redList = redList;
	}

	public ArrayList<SubRedBean> getRedList() {
		return redList;
	}
}
