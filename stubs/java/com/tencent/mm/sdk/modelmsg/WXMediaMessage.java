/*
 * Stand-in for the WeChat SDK's WXMediaMessage (WeChat is an outside app, not on this machine):
 * the message a share request carries, with only the members the app's code uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/** One of WXTextObject, WXImageObject, WXMusicObject, WXVideoObject, WXAppExtendObject. */
	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
