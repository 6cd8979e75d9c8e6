/*
 * Turns a video name and a share link into a map of share fields and passes it to the share class
 * picked by the tapped button. showDialog sets the name and link that onClick reads, so it must
 * run before any button is used. The dialog closes before the share starts, and a
 * ShareResultHandler reports the result afterwards.
 */
package com.torbevio.video.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrilix.android.share.platform.MailShare;
import com.ixrilix.android.share.platform.QQFriendShare;
import com.ixrilix.android.share.platform.QZoneShare;
import com.ixrilix.android.share.platform.ShareBase;
import com.ixrilix.android.share.platform.SmsShare;
import com.ixrilix.android.share.platform.WeChatFriendShare;
import com.ixrilix.android.share.platform.WeChatTimelineShare;
import com.ixrilix.android.share.weibo.WeiboShare;
import com.torbevio.video.R;
import com.torbevio.video.helper.ApiConfig;
import com.torbevio.video.util.MainContent;

import java.util.HashMap;

/**
 * 分享对话框：把正在看的视频分享到微信好友、朋友圈、QQ、QQ空间、新浪微博、短信、邮件。
 * 每个分享目标拿到视频的标题、文字、链接和默认配图，结果（1 成功，2 失败，3 取消）由 ShareResultHandler 提示。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
	private static final String WEIBO_CALLBACK = "http://www.video-share.example/oauth";
	/** 分享包的默认图标：各分享目标把它当作没有配图 */
	private static final String DEFAULT_ICON = "http://static.adserver.example/creative/MobileDefaultCreative/icon-80_80.png";

	private final Activity activity;
	private String name;
	private String url;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		// The context must be an Activity, because the share classes and the result handler
		// receive it; any other context makes this cast fail.
		activity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		((TextView) findViewById(R.id.share_video_name)).setText(name);
		int[] targets = { R.id.share_wechat, R.id.share_wechat_timeline, R.id.share_qq, R.id.share_qzone,
				R.id.share_weibo, R.id.share_sms, R.id.share_mail };
		for (int id : targets) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** 分享链接带上视频、播放源和应用版本 */
	public void showDialog(String name, String version, String vid, String pid, String webType) {
		this.name = name;
		// Values are appended as given; for vid 12, pid 3, webType 1 and version 2.0 the link is
		// SHARE_URL followed by vid=12&pid=3&webType=1&version=2.0.
		this.url = ApiConfig.SHARE_URL + "vid=" + vid + "&pid=" + pid + "&webType=" + webType + "&version=" + version;
		show();
		((TextView) findViewById(R.id.share_video_name)).setText(name);
	}

	@Override
	public void onClick(View v) {
		// Every target gets the same five base entries; the switch only adds the keys that its
		// platform class reads.
		HashMap snsInfoMap = new HashMap();
		snsInfoMap.put("type", "text");
		snsInfoMap.put("title", name);
		snsInfoMap.put("text", "我正在看《" + name + "》");
		snsInfoMap.put("url", url);
		snsInfoMap.put("thumbnail", DEFAULT_ICON);
		ShareBase share;
		switch (v.getId()) {
		case R.id.share_wechat:
			snsInfoMap.put("AppKey", MainContent.WECHAT_APP_ID);
			share = new WeChatFriendShare(activity, snsInfoMap);
			break;
		case R.id.share_wechat_timeline:
			snsInfoMap.put("AppKey", MainContent.WECHAT_APP_ID);
			share = new WeChatTimelineShare(activity, snsInfoMap);
			break;
		case R.id.share_qq:
			snsInfoMap.put("AppKey", QQ_APP_ID);
			share = new QQFriendShare(activity, snsInfoMap);
			break;
		case R.id.share_qzone:
			snsInfoMap.put("AppKey", QQ_APP_ID);
			share = new QZoneShare(activity, snsInfoMap);
			break;
		case R.id.share_weibo:
			snsInfoMap.put("AppKey", WEIBO_APP_KEY);
			snsInfoMap.put("AppSecret", WEIBO_APP_SECRET);
			snsInfoMap.put("CallBackUri", WEIBO_CALLBACK);
			// "AuthLevel" is passed as the string "0", not a number.
			snsInfoMap.put("AuthLevel", "0");
			share = new WeiboShare(activity, snsInfoMap);
			break;
		case R.id.share_sms:
			share = new SmsShare(activity, snsInfoMap);
			break;
		// Any id not matched above, including the mail button, goes to mail sharing.
		default:
			share = new MailShare(activity, snsInfoMap);
			break;
		}
		// Dismissing first means the dialog is already closed when the share starts and the result
		// prompt appears.
		dismiss();
		share.setResultHandler(new ShareResultHandler(activity));
		share.startShare();
	}
}
