package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixrilix.android.share.util.WXIxriLix;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.HashMap;

/**
 * Same flow as the friends share, but posts to the WeChat timeline and records type 2 in
 * WXIxriLix.
 */
public class WeChatTimelineShare extends WeChatFriendShare {

	String shareUrl = "";

	/**
	 * 分享朋友圈需设置 WXIxriLix WXIxriLix.setType(2)
	 * 
	 * @param activity
	 * @param snsInfoMap
	 */
	public WeChatTimelineShare(Activity activity, HashMap snsInfoMap) {
		// The super constructor set type 1, so shareType and the WXIxriLix values are overwritten
		// afterwards.
		super(activity, snsInfoMap);
		this.shareType = 2;
		url = (String) snsInfoMap.get("url");
		thumbnailUrl = (String) snsInfoMap.get("thumbnail");
		WXIxriLix.appKey = (String) snsInfoMap.get("AppKey");
		WXIxriLix.type = 2;

		shareUrl = (String) snsInfoMap.get("url");
		// Falls back to the thumbnail when url is empty.
		if(TextUtils.isEmpty(shareUrl)) {
			shareUrl = (String) snsInfoMap.get("thumbnail");
		}

		WXIxriLix.setShare(this);
		WXIxriLix.setType(2);
	}

	public void doShare() {
		// Must be set before super.doShare, because the senders read owner.scene and init set the
		// friends chat scene.
		this.scene = SendMessageToWX.Req.WXSceneTimeline;
		super.doShare();
	}
	
	protected void shareImage() { // 得到imgById和imgByUrl
		if (snsInfoMap.get("btye") != null) {
			new Thread(new ImageLoadTask(this, null, TYPE_IMAGE, 10000)).start();
		} else if(TextUtils.isEmpty((String)snsInfoMap.get("thumbnail"))){
			shareUrl = (String) snsInfoMap.get("url");
			new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("url"), TYPE_IMAGE, 10000)).start();
		} else {
			shareUrl = (String) snsInfoMap.get("thumbnail");
			new Thread(new ImageLoadTask(this, (String) snsInfoMap.get("thumbnail"), TYPE_IMAGE, 10000)).start();
		}
	}

	protected void sendImage(Bitmap thumb) {
		new WeChatImageShareTask(this, thumb).start();
	}
	
	protected void sendMusic(Bitmap thumb) {
		// A null thumb falls back to a plain text message.
		if(thumb != null) {
			super.sendMusic(thumb);
		} else {
			sendText();
		}
	}

}
