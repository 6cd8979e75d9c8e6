/*
 * Builds and sends a WeChat music message on its own thread. clickurl becomes the music page URL
 * and url the data URL, with title and text as the caption. A thumbnail that is empty or equal to
 * one fixed placeholder URL is accepted only when the global WXIxriLix type is 1. In every other
 * case a scaled thumbnail made from the loaded bitmap is attached.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrilix.android.share.util.ShareLog;
import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;

class WeChatMusicSender extends Thread {
	final WeChatFriendShare owner;
	private final Bitmap thumb;

	WeChatMusicSender(WeChatFriendShare owner, Bitmap thumb) {
		this.owner = owner;
		this.thumb = thumb;
	}

	public void run() {
		ShareLog.log("doShareMusic");

		WXMusicObject music = new WXMusicObject();
		music.musicUrl = (String) owner.snsInfoMap.get("clickurl");
		music.musicDataUrl = (String) owner.snsInfoMap.get("url");

		// 用WXMusicObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = (String) owner.snsInfoMap.get("title");// 标题
		msg.description = (String) owner.snsInfoMap.get("text");// 描述内容

		/**
		 * 检测数据有效性
		 */
		owner.prepareShareData();
		/**
		 * 处理thumbnaiurl为空的情况
		 */
		if (TextUtils.isEmpty((String) owner.snsInfoMap.get("thumbnail"))
				|| owner.snsInfoMap.get("thumbnail").equals(
						"http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
			// getType reads global WXIxriLix state, set by the most recently constructed share.
			// Only type 1 sends without a thumbnail; any other type reports failure and sends
			// nothing.
			if (WXIxriLix.getType() == 1) {
				ShareLog.log("微信  默认缩略图");
				msg.thumbData = null;
			} else {
				// This path reports failure with the owner's shareType and returns before any
				// request is built, so nothing is sent.
				owner.onShareResult(false, owner.shareType+"", "分享音频到微信朋友圈缩略图不能为空");
				return;
			}
		} else {
			// A null thumb leaves thumbData unset, but the request below is still sent.
			if (thumb != null) {
				// The thumbnail is scaled to thumbSize rather than kept at full size, and thumb is
				// recycled afterwards.
				msg.thumbData = owner.makeThumbData(thumb, true, false);
			}
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.generateTransaction("music");
		req.message = msg;
		req.scene = owner.scene;
		// sendReq's boolean result is only logged; no share result is reported from this thread.
		ShareLog.log("doShareMusic == " + owner.api.sendReq(req));
	}
}
