/*
 * Sends a plain WeChat text message on its own thread after registering the AppKey. The text joins
 * the map's title, text and url, and the title also serves as the description.
 */
package com.ixrilix.android.share.platform;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

class WeChatTextSender extends Thread {
	final WeChatFriendShare owner;

	WeChatTextSender(WeChatFriendShare owner) {
		this.owner = owner;
	}

	public void run() {
		owner.api.registerApp(((String) owner.snsInfoMap.get("AppKey")));
		WXTextObject textObj = new WXTextObject();
		/**
		 * 检测数据有效性
		 */
		owner.prepareShareData();
		// Concatenation turns missing entries into "null". For example, title "A" with no text and
		// url "u" gives "A,null u".
		textObj.text = owner.snsInfoMap.get("title") + "," + owner.snsInfoMap.get("text") + " " + owner.snsInfoMap.get("url");
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = (String) owner.snsInfoMap.get("title");
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.generateTransaction("text");
		req.message = msg;
		req.scene = owner.scene;
		owner.api.sendReq(req);
	}
}
