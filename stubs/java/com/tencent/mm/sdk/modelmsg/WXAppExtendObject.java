/* Stand-in for the WeChat SDK's WXAppExtendObject (WeChat is an outside app): the extra info WeChat hands back to the app's WXEntryActivity. */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject {
	public String extInfo;
}
