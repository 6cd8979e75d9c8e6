/* Stand-in for the WeChat SDK's SendMessageToWX (WeChat is an outside app): the share request. */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** Chat with a friend. */
		public static final int WXSceneSession = 0;
		/** The user's timeline ("moments"). */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
