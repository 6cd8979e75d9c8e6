/* Stand-in for the WeChat SDK's WXVideoObject (WeChat is an outside app): a video message's link. */
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject {
	public String videoUrl;
}
