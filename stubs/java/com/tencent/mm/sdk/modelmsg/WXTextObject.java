/* Stand-in for the WeChat SDK's WXTextObject (WeChat is an outside app): a text message's body. */
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
	public String text;
}
