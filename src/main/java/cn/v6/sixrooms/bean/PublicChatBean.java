package cn.v6.sixrooms.bean;

public class PublicChatBean extends MessageBean {
	private static final long serialVersionUID = 1L;
}
