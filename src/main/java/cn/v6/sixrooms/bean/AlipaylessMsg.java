/*
 * Holds the fields of one Alipay order request as strings: the partner and seller accounts, the
 * merchant's out_trade_no, subject, body, total_fee, notify_url, and the signature with its
 * sign_type. OrderBean carries one of these. The getter and setter pairs do no checks, so any
 * field may be null.
 */
package cn.v6.sixrooms.bean;

public class AlipaylessMsg {
	private String partner;
	private String seller;
	private String out_trade_no;
	private String subject;
	private String body;
	/**
	 * The amount is kept as a string, so no arithmetic or format check happens here.
	 */
	private String total_fee;
	private String notify_url;
	private String sign;
	private String sign_type;

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSeller() {
		return seller;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSign_type() {
		return sign_type;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}
}
