/*
 * Encodes one bitmap as a WeChat image message and sends it when the thread runs, so the encoding
 * stays off the caller's thread. run() registers the app key, builds the image data and thumbnail
 * from the same bitmap, and sends one request to the share's scene.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/**
 * Sends a bitmap the app holds to WeChat as an image message, with its thumbnail, on its own
 * thread.
 */
class LocalBitmapShareTask extends Thread {
	final WeChatFriendShare share;
	private final Bitmap bitmap;

	LocalBitmapShareTask(WeChatFriendShare share, Bitmap bitmap) {
		this.share = share;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The key comes from snsInfoMap's "AppKey" and is registered on the api before sendReq is
		// called on it.
		share.api.registerApp((String) share.snsInfoMap.get("AppKey"));
		WXImageObject imageObject = new WXImageObject();
		imageObject.imageData = WeChatFriendShare.compressToPng(bitmap, false);
		WXMediaMessage msg = new WXMediaMessage(imageObject);
		msg.thumbData = share.makeThumbData(bitmap, false, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction tag, built from "img", lets WeChat's answer be matched to this request.
		req.transaction = share.generateTransaction("img");
		req.message = msg;
		req.scene = share.scene;
		share.api.sendReq(req);
	}
}
