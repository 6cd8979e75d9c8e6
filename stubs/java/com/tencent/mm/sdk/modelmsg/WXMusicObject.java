/* Stand-in for the WeChat SDK's WXMusicObject (WeChat is an outside app): a music message's page and stream links. */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject {
	public String musicUrl;
	public String musicDataUrl;
}
