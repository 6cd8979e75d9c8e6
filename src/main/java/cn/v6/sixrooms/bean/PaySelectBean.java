package cn.v6.sixrooms.bean;

public class PaySelectBean {
	private String id;
	private String money;
	private String coin6;
	private String content;
	private String msg;

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getCoin6() {
		return coin6;
	}

	public String getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}
}
