/*
 * Stores one gift id with its total as strings and is Serializable. The toString prints the two
 * fields in reverse of their declaration order.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class RepertoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gifTotal;
	private String giftID;

	public String getGifTotal() {
		return gifTotal;
	}

	public String getGiftID() {
		return giftID;
	}

	public void setGifTotal(String gifTotal) {
		this.gifTotal = gifTotal;
	}

	public void setGiftID(String giftID) {
		this.giftID = giftID;
	}

	@Override
	public String toString() {
		return "RepertoryBean [giftID=" + giftID + ", gifTotal=" + gifTotal
				+ "]";
	}

}
