/*
 * Sends an image message to WeChat on its own thread. It registers the app key, fills an image
 * object, attaches a thumbnail built by the share, and sends the request for the share's scene.
 * Any exception is only printed, so no failure result is reported from here.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;

class WeChatImageShareTask extends Thread {
	final WeChatTimelineShare share;
	private final Bitmap thumbnail;

	WeChatImageShareTask(final WeChatTimelineShare share, final Bitmap bm) {
		this.share = share;
		this.thumbnail = bm;
	}

	@Override
	public void run() {
		try {
			this.share.api.registerApp((String) this.share.snsInfoMap.get("AppKey"));
			// Binary shares embed the full image as JPEG at quality 100. Url shares pass only the
			// address of the image the share loaded (shareUrl).
			WXImageObject imageObject = new WXImageObject();
			// Binary shares embed the full image as JPEG at quality 100. Url shares pass only the
			// address of the image the share loaded (shareUrl).
			if (this.share.snsInfoMap.get("btye") != null) {
				final Bitmap bmp = this.thumbnail;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				imageObject.imageData = baos.toByteArray();
			} else {
				imageObject.imageUrl = this.share.shareUrl;
			}
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imageObject;
			// Thumbnail data is attached only when a bitmap was passed in.
			if (this.thumbnail != null) {
				msg.thumbData = this.share.makeThumbData(this.thumbnail, true, true);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The "img" tag is passed to generateTransaction to build the request's transaction
			// id.
			req.transaction = this.share.generateTransaction("img");
			req.message = msg;
			req.scene = this.share.scene;

			this.share.api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
