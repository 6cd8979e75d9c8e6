/*
 * Describes one payment option with type, id, money, coin6, content and msg. It is Serializable,
 * and WrapPaySelect groups these in lists per channel.
 */
package cn.v6.sixrooms.bean;

public class PaySelectBean implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private int id;
	private String money;
	private String coin6;
	private String content;
	private String msg;

	public PaySelectBean() {
	}

	/**
	 * 充值卡的供应商选项: id 0 为移动, 1 为联通
	 */
	public PaySelectBean(int type, int id, String content) {
		// money, coin6 and msg stay null on this constructor path.
		this.type = type;
		this.id = id;
		this.content = content;
	}

	public int getId() {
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
