/*
 * Holds an order id, msg, key and the AlipaylessMsg with the order's Alipay fields. msg and key
 * are write-only here, so only orderid and alipaylessMsg can be read back.
 */
package cn.v6.sixrooms.bean;

public class OrderBean {
	private String orderid;
	private String msg;
	private String key;
	private AlipaylessMsg alipaylessMsg;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public AlipaylessMsg getAlipaylessMsg() {
		return alipaylessMsg;
	}

	public void setAlipaylessMsg(AlipaylessMsg alipaylessMsg) {
		this.alipaylessMsg = alipaylessMsg;
	}
}
