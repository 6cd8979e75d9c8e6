/*
 * Shares to QQ Zone using the QQ friend fields, with platform id 4. Raw byte images are refused;
 * other shares run on a QZoneShareThread, which builds its parameters with buildQZoneBundle.
 */
package com.ixrilix.android.share.platform;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QZoneShare extends QQFriendShare {
	
	public QZoneShare(Activity activity, HashMap snsInfoMap) {
		super(activity, snsInfoMap);
		platformId = 4;
	}



	@Override
	public void startShare() {
		if (snsInfoMap == null) {
			onShareResult(false, platformId + "", "snsInfoMap is null");
			return;
		}
		
		if (snsInfoMap.get("btye") != null) {
			onShareResult(false, platformId + "", "QQ空间不支持分享二进制图片");
		} else {
			new QZoneShareThread(this).start();
		}
	}

	/**
	 * Returns null when the share url is empty. Otherwise the image list holds the thumbnail
	 * unless it is empty or the fixed default icon, and the summary is never null. The target is
	 * always the share url, since this branch is reached only when that url is non-empty.
	 */
	final Bundle buildQZoneBundle() {
		Bundle params = null;
		if (TextUtils.isEmpty(mUrl)) {
		} else {

			ArrayList<String> imageList = new ArrayList<String>();
			// 默认图标不作为分享图片
			if (!TextUtils.isEmpty(thumbnailUrl)
					&& !thumbnailUrl
							.equals("http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png")) {
				imageList.add(thumbnailUrl);
			}
			params = new Bundle();
			params.putString("title", mTitle);
			params.putString("summary", TextUtils.isEmpty(mText) ? "" : mText);
			if (snsInfoMap.get("type").equals("video")
					|| snsInfoMap.get("type").equals("audio")) {
				if (!TextUtils.isEmpty(mUrl)) {
					params.putString("targetUrl", mUrl);
				} else {
					params.putString("targetUrl", clickUrl);
				}
			} else {
				params.putString("targetUrl", mUrl);

			}
			params.putStringArrayList("imageUrl", imageList);
		}
		return params;
	}
}
