/* Stand-in for the WeChat SDK's WXImageObject (WeChat is an outside app): an image message's picture, as bytes or a link. */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
	public byte[] imageData;
	public String imageUrl;
}
