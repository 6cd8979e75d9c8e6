/*
 * Holds one feedback message and its reply as two plain strings, either of which stays null until
 * set.
 */
package com.torbevio.video.model;

/**
 * 用户反馈及回复（feedback/flist 接口的 items）
 */
public class Feedback {
	private String content;
	private String reply;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
