/*
 * One private-chat message that inherits the type id and second-based send time from MessageBean,
 * so getTm() yields hour:minute text. It adds sender and receiver ids and room numbers, the
 * receiver's nickname, the text, and a raw-typed prop list.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class PrivateChatBean extends MessageBean {
	/**
	 * Own version id, separate from the one MessageBean declares.
	 */
	private static final long serialVersionUID = 1L;
	private String from;// 发消息 人的id
	private String fid;// 发消息 oneRoom:1 sixRoom:3
	private String frid;// 发消息 的房间号
	private String to;// 要发给 人的id
	private String trid;// 要发给 人的 房间号
	private String tname;// 要发给 人 的昵称
	private String content;// 发送 的消息内容
	/**
	 * A raw List with no element type, so callers must cast each element they read.
	 */
	private List prop;

	public PrivateChatBean() {
		super();
	}

	public String getContent() {
		return content;
	}

	public String getFid() {
		return fid;
	}

	public String getFrid() {
		return frid;
	}

	public String getFrom() {
		return from;
	}

	public List getProp() {
		return prop;
	}

	public String getTname() {
		return tname;
	}

	public String getTo() {
		return to;
	}

	public String getTrid() {
		return trid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFrid(String frid) {
		this.frid = frid;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Keeps the list reference it is given, so later changes to that list show through getProp().
	 */
	public void setProp(List prop) {
		this.prop = prop;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

}
