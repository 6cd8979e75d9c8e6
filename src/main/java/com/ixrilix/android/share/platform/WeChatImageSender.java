/*
 * Sends a WeChat image message on its own thread. It registers the AppKey and fills a
 * WXImageObject either with JPEG bytes of the loaded bitmap, when the map holds "btye", or with
 * the map's url. It then adds a full-size thumbnail and sends the request to the owner's scene.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

class WeChatImageSender extends Thread {
	final WeChatFriendShare owner;
	private final Bitmap thumb;

	WeChatImageSender(WeChatFriendShare owner, Bitmap thumb) {
		this.owner = owner;
		this.thumb = thumb;
	}

	public void run() {
		try {
			// 向微信注册app
			owner.api.registerApp((String) owner.snsInfoMap.get("AppKey"));
			// 封装图片对象
			WXImageObject imgObj = new WXImageObject();
			if(owner.snsInfoMap.get("btye") != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The JPEG encoding must happen before makeThumbData below, because that call
				// recycles thumb (isRecycle is true).
				thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				imgObj.imageData = stream.toByteArray();
			} else {
				imgObj.imageUrl = (String) owner.snsInfoMap.get("url");
			}

			WXMediaMessage msg = new WXMediaMessage(); // 分享的消息
			msg.mediaObject = imgObj;
			if (thumb != null) {
				// A full-size thumbnail is passed with the 30 KB length argument instead of the
				// scaled 20 KB one.
				msg.thumbData = owner.makeThumbData(thumb, true, true);
			}

			// 发送的消息
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = owner.generateTransaction("img");
			req.message = msg;
			req.scene = owner.scene;
			owner.api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
