/*
 * Sends a video link to WeChat on its own thread, using the share url as the video address, or the
 * click url when that is empty. The thumbnail rule depends on the share mode: an empty or
 * default-icon thumbnail is allowed without thumb data only in mode 1, and otherwise the share
 * fails with a message. The result of sendReq is only logged.
 */
package com.ixrilix.android.share.platform;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrilix.android.share.util.ShareLog;
import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;

class WeChatVideoShareTask extends Thread {
	final WeChatFriendShare share;
	private final Bitmap thumbnail;

	WeChatVideoShareTask(final WeChatFriendShare share, final Bitmap bm) {
		this.share = share;
		this.thumbnail = bm;
	}

	@Override
	public void run() {
		ShareLog.debug("doShareVideo");
		WXVideoObject video = new WXVideoObject();
		if (!TextUtils.isEmpty((String) this.share.snsInfoMap.get("url")))
			video.videoUrl = ((String) this.share.snsInfoMap.get("url"));
		else {
			video.videoUrl = ((String) this.share.snsInfoMap.get("clickurl"));
		}
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = ((String) this.share.snsInfoMap.get("title"));
		// Runs before the description is read, so the text entry has been prepared by the share.
		this.share.prepareShareData();
		msg.description = ((String) this.share.snsInfoMap.get("text"));
		if (TextUtils.isEmpty((String) this.share.snsInfoMap.get("thumbnail"))
				|| ((String) this.share.snsInfoMap.get("thumbnail"))
						.equals("http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
			// Only share mode 1 accepts a missing thumbnail. Any other mode reports failure and
			// returns before a request is built.
			if (WXIxriLix.getShareMode() == 1) {
				ShareLog.debug("微信  默认缩略图");
				msg.thumbData = null;
			} else {
				this.share.onShareResult(false, this.share.platformId + "",
						"分享视频到微信朋友圈缩略图不能为空");
				return;
			}
		} else if (this.thumbnail != null) {
			msg.thumbData = WeChatFriendShare.compressToPng(this.thumbnail, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = this.share.generateTransaction("video");
		req.message = msg;
		req.scene = this.share.scene;
		ShareLog.debug("doShareVideo == " + this.share.api.sendReq(req));
	}
}
