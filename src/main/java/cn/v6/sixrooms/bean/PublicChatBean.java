/*
 * A MessageBean for one public chat line: sender and target ids, rooms and names, plus content. It
 * has getters only, so no field changes through this class, and each reads null unless filled
 * elsewhere.
 */
package cn.v6.sixrooms.bean;

public class PublicChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	private String fid;// 发消息人的id
	private String frid;// 发消息人的房间号
	private String from;// 发消息人的昵称
	private String toid;// 对谁说: id, 对所有人时为空
	private String torid;
	private String to;
	private String content;

	public String getFid() {
		return fid;
	}

	public String getFrid() {
		return frid;
	}

	public String getFrom() {
		return from;
	}

	public String getToid() {
		return toid;
	}

	public String getTorid() {
		return torid;
	}

	public String getTo() {
		return to;
	}

	public String getContent() {
		return content;
	}
}
